/*
 * Drives the discover tab screen: it loads the tab list and syncs push messages into a local
 * database to refresh the unread badge. loadPushMessages queries with the time stored for that
 * message type. saveMessages tags and stores the messages and records the newest time. When the
 * save finishes, markMessagesRead runs on the cached ids and reports the unread count to the view.
 * With no new messages the mark step runs directly, so the badge is refreshed either way.
 */
package com.teltavik.manga.page.discover.mvp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.List;

import db.MessageDbManager;

import storage.MessageIdCache;
import app.util.SpUtils;

import app.network.transformer.ResponseTransformer;
import app.network.ApiManager;
import app.network.io.IoScheduler;

import app.main.core.page.discover.contract.DiscoverTabBasePresenter;
import app.main.core.page.discover.contract.DiscoverTabView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

public class DiscoverTabPresenter extends BasePresenterImp<DiscoverTabView> implements DiscoverTabBasePresenter {

    public DiscoverTabPresenter(DiscoverTabView view) {
        super(view);
    }


    @Override
    public void loadPushMessages(int pushMessageType) {
        // The key is per message type, so type 2 reads latest_notify_time_2; 0 is used when
        // nothing has been stored yet.
        long lastMessageTime = SpUtils.getLong("latest_notify_time_" + pushMessageType, 0);
        Disposable disposable = ApiManager.getInstance()
            .getApi()
            .getMessageList(pushMessageType, lastMessageTime, 100, 0)
            .compose(IoScheduler.getInstance().applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(wrapper -> onPushMessagesLoaded(pushMessageType, wrapper), e -> LogUtils.e(e.getMessage()));
        mDisposables.add(disposable);
    }

    /**
     * 加载消息列表完成
     */
    private void onPushMessagesLoaded(int tabIndex, CommonBeanWrapper wrapper) throws Exception {
        // A null wrapper or an empty list skips saving but still recounts unread messages from the
        // cached ids.
        if ( wrapper != null && CollectionUtils.isNotEmpty(wrapper.items) ) {
            saveMessages(tabIndex, wrapper.items);
        } else {
            markMessagesRead(MessageIdCache.getIds(), false);
        }
    }

    @Override
    public void onAttach() {

    }

    /**
     * 在此恢复显示正在加载的对话框
     */
    @Override
    public void refreshData() {
        mView.showLoadingDialog();
        loadTabs(null, true);
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void markMessagesRead(List<Integer> markedIds, boolean onlyMarkNoRead) {
        // The database update runs when the stream is subscribed, under the schedulers that
        // applySchedulers sets up. The count it returns becomes the badge number.
        Disposable disposable = Observable.fromCallable(() -> {
                int unreadCount = MessageDbManager.getInstance().markRead(markedIds, onlyMarkNoRead);
                return unreadCount;
            })
            .compose(IoScheduler.getInstance().applySchedulers()).subscribe(integer -> onUnreadCount(integer), Throwable::printStackTrace);
        mDisposables.add(disposable);
    }

    // 统计红点数量
    private void onUnreadCount(Integer unreadCount) throws Exception {
        mView.refreshNoReadMessageCount(unreadCount);
    }

    /**
     * 保存消息提醒列表
     */
    public final void saveMessages(int tabIndex, List<MessageBean> items) {
        // Every item is stamped with the tab index as its push message type before saving, so
        // stored rows keep the type they came from.
        for (MessageBean item : items) {
            item.setPushMessageType(tabIndex);
        }

        // The save runs on the io scheduler and its result arrives on the main thread, where
        // onMarkedRead starts the unread recount.
        Disposable disposable = Observable.<Boolean>create(o -> o.onNext(MessageDbManager.getInstance().saveMessages(items)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(b -> onMarkedRead(b), e -> onMessageError(e));
        mDisposables.add(disposable);

        // The first item's notifyTime becomes the next query time for this type, so items must be
        // non-empty, which onPushMessagesLoaded ensures. This line runs right after subscribing,
        // so the time can be written before the save finishes.
        long latestNotifyTime = items.get(0).getNotifyTime();
        SpUtils.putLong("latest_notify_time_" + tabIndex, latestNotifyTime);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadTabs(String tabNames, boolean showLoading) {
        Disposable disposable = ApiManager.getInstance()
            .getApi()
            .getDiscoverTabs()
            .compose(IoScheduler.getInstance().applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(list -> onTabsLoaded(list), e -> onTabsLoadError(e));
        mDisposables.add(disposable);
    }

    /**
     * The save result is ignored; any completed save triggers a recount over the cached ids.
     */
    private void onMarkedRead(Boolean markedProcess) throws Exception {
        markMessagesRead(MessageIdCache.getIds(), false);
    }

    private void onMessageError(Throwable e) throws Exception {
        LogUtils.e(e.getMessage());
        mView.showMessage(e.getMessage());
    }

    private void onTabsLoaded(List tabs) throws Exception {
        mView.showTabs(tabs);
        mView.hideEmptyErrorView();
    }

    private void onTabsLoadError(Throwable e) throws Exception {
        LogUtils.e(e.getMessage());
        mView.showEmptyErrorView("", "1");
    }

}
