package com.landerel.lite.page.discover.mvp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.CommonBeanWrapper;
import com.landerel.lite.model.MessageBean;

import java.util.List;

import db.MessageDbManager;

import storage.MessageIdCache;
import storage.SpUtils;

import http.ResponseTransformer;
import network.ApiClient;
import network.rx.RxSchedulers;

import common.ui.core.discover.mvp.contract.IDiscoverTabPresenter;
import common.ui.core.discover.mvp.contract.IDiscoverTabView;
import common.tools.base.util.CollectionUtils;
import common.tools.base.util.LogUtils;

public class DiscoverTabPresenter extends BasePresenterImp<IDiscoverTabView> implements IDiscoverTabPresenter {

    public DiscoverTabPresenter(IDiscoverTabView view) {
        super(view);
    }


    @Override
    public void loadMessages(int tabIndex) {
        long lastMessageTime = SpUtils.getLong("latest_notify_time_" + tabIndex, 0);
        Disposable disposable = ApiClient.getInstance()
            .getService()
            .getMessages(tabIndex, lastMessageTime, 100, 0)
            .compose(RxSchedulers.getInstance().applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(wrapper -> onTabItemsLoaded(tabIndex, wrapper), e -> LogUtils.log(e.getMessage()));
        mDisposables.add(disposable);
    }

    /**
     * 加载消息列表完成
     */
    private void onTabItemsLoaded(int tabIndex, CommonBeanWrapper wrapper) throws Exception {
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
    public void start() {
        mView.showLoadingDialog();
        loadTabs();
    }

    @Override
    public void onFragmentResume() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void markMessagesRead(List<Integer> markedIds, boolean onlyMarkNoRead) {
        Disposable disposable = Observable.fromCallable(() -> {
                int unreadCount = MessageDbManager.getInstance().markRead(markedIds, onlyMarkNoRead);
                return unreadCount;
            })
            .compose(RxSchedulers.getInstance().applySchedulers()).subscribe(integer -> onUnreadCount(integer), Throwable::printStackTrace);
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
        for (MessageBean item : items) {
            item.setPushMessageType(tabIndex);
        }

        Disposable disposable = Observable.create(o -> o.onNext(MessageDbManager.getInstance().saveMessages(items)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(b -> onMarkedRead(b), e -> onMessageError(e));
        mDisposables.add(disposable);

        long latestNotifyTime = items.get(0).getNotifyTime();
        SpUtils.putLong("latest_notify_time_" + tabIndex, latestNotifyTime);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadTabs() {
        Disposable disposable = ApiClient.getInstance()
            .getService()
            .getDiscoverTabs()
            .compose(RxSchedulers.getInstance().applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe(list -> onMessagesLoaded(list), e -> onUnreadError(e));
        mDisposables.add(disposable);
    }

    private void onMarkedRead(Boolean markedProcess) throws Exception {
        markMessagesRead(MessageIdCache.getIds(), false);
    }

    private void onMessageError(Throwable e) throws Exception {
        LogUtils.log(e.getMessage());
        mView.showMessage(e.getMessage());
    }

    private void onMessagesLoaded(List tabs) throws Exception {
        mView.showTabs(tabs);
        mView.hideEmptyErrorView();
    }

    private void onUnreadError(Throwable e) throws Exception {
        LogUtils.log(e.getMessage());
        mView.hideEmptyErrorView();
    }

}
