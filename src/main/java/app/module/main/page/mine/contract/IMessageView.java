/*
 * Refresh and load-more results arrive through separate calls, each with a hasMore flag; deletion
 * reports the removed ids.
 */
package app.module.main.page.mine.contract;

import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * One push type's message list as its presenter sees it.
 */
public interface IMessageView extends ErrorMvpView {

    void onRefreshSuccess(List<MessageBean> messages, boolean hasMore);

    void onLoadMoreSuccess(List<MessageBean> messages, boolean hasMore);

    void onMessagesDeleted(List<Integer> ids);
}
