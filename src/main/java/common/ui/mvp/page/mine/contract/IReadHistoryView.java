/*
 * Success callbacks for the paged list, where hasMore says whether another page exists, and for
 * the three deletions: one entry by id, a batch, or everything.
 */
package common.ui.mvp.page.mine.contract;

import com.teltavik.manga.base.db.beans.ReadHistoryBean;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * The reading history screen as ReadHistoryPresenter sees it.
 */
public interface IReadHistoryView extends ErrorMvpView {

    void onRefreshSuccess(List<ReadHistoryBean> books, boolean hasMore);

    void onLoadMoreSuccess(List<ReadHistoryBean> books, boolean hasMore);

    void onDelReadHistorySuccess(int id);

    void onBatchDelReadHistorySuccess();

    void onClearReadHistorySuccess();
}
