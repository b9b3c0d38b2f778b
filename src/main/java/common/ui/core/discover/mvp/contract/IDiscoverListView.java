/*
 * Two success callbacks, one for the first page and one for each later page; hasMore tells the
 * screen whether another loadMoreData is worth asking for.
 */
package common.ui.core.discover.mvp.contract;

import com.teltavik.manga.page.discover.bean.ColumnBookInfo;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * What DiscoverListPresenter calls on the column's book list screen.
 */
public interface IDiscoverListView extends ErrorMvpView {
    void onRefreshSuccess(List<ColumnBookInfo.ColumnBookItem> books, boolean hasMore);

    void onLoadMoreSuccess(List<ColumnBookInfo.ColumnBookItem> books, boolean hasMore);
}
