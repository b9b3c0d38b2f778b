/*
 * Loads notifications of a given push type into an INotificationView while mirroring server items
 * into MessageDbManager. onStart registers with PushMessageManager and calls loadUnread(0), which
 * reads the latest stored message for that type. It passes that message's notify time to
 * loadFromTime, or 0 when the handler that receives a Throwable runs. The server reply is saved by
 * saveNotifications, and each branch after that ends in resetAndLoad, which zeroes offset and
 * reads the first page of 20 from the database. pushType travels as an argument through each step;
 * offset is the only shared state.
 */
package com.landerel.lite.page.mine.mvp;

import Ou30070880.u3007Ooo.u300700oOOo_2;
import Ou30070880.u3007Ooo.u3007oO00O.u3007O8.O8u3007oO8u300788;

import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.CommonBeanWrapper;
import com.landerel.lite.model.MessageBean;

import java.util.List;

import db.MessageDbManager;

import http.ApiClient;
import http.rx.RxSchedulers;

import transformer.ResultTransformer;

import app.module.main.push.listener.PushMessageListener;
import app.module.main.push.listener.PushMessageManager;
import app.module.main.page.mine.contract.INotificationView;
import app.common.util.tools.CollectionUtils;
import app.common.util.tools.LogUtils;

public class NotificationPresenter extends BasePresenterImp<INotificationView> implements PushMessageListener {

    /**
     * One paging cursor serves every push type, because pushType is not stored; resetAndLoad
     * zeroes it and appendPage advances it.
     */
    public int offset;

    @Override
    public void onStart() {
        PushMessageManager.register(this);
        loadUnread(0);
    }

    public void loadUnread(int pushType) {
        Ou30070880.u3007Ooo.o8o0.u3007Ooo disposable =
                u300700oOOo_2.<MessageBean>〇O(emitter ->
                        emitter.onNext(MessageDbManager.getInstance().queryLatestMessage(pushType)))
                        .〇o8OOoO0(Ou30070880.u3007Ooo.u3007o08o.O8u3007oO8u300788.〇Ooo())
                        .O〇〇〇o(O8u3007oO8u300788.O8〇oO8〇88())
                        .O〇8O08OOo(
                                bean -> loadAfterBean(pushType, bean),
                                error -> retryLoad(pushType, error)
                        );
        mDisposables.〇Ooo(disposable);
    }

    /**
     * The stored message's notify time becomes the server threshold, so the request asks from that
     * point on.
     */
    private void loadAfterBean(int pushType, MessageBean bean) throws Exception {
        loadFromTime(pushType, bean.getNotifyTime());
    }

    /**
     * Falls back to threshold 0, so the server request is made even without a stored message time.
     */
    private void retryLoad(int pushType, Throwable error) throws Exception {
        loadFromTime(pushType, 0L);
    }

    public void loadFromTime(int pushType, long zeroThreshold) {
        Ou30070880.u3007Ooo.o8o0.u3007Ooo disposable =
                ApiClient.getInstance().getApi().getMessageList(pushType, zeroThreshold, 100, 0)
                        .Oo0(RxSchedulers.getInstance().ioToMain())
                        .Oo0(ResultTransformer.handleResult())
                        .O〇8O08OOo(
                                wrapper -> handleWrapper(pushType, wrapper),
                                error -> onLoadError(pushType, error)
                        );
        mDisposables.〇Ooo(disposable);
    }

    private void onLoadError(int pushType, Throwable error) throws Exception {
        LogUtils.e(error.getMessage());
        resetAndLoad(pushType);
    }

    public void resetAndLoad(int pushType) {
        offset = 0;
        loadPage(pushType);
    }

    /**
     * A missing wrapper or an empty item list still resets and reloads from the database.
     */
    private void handleWrapper(int pushType, CommonBeanWrapper wrapper) throws Exception {
        if (wrapper == null || !CollectionUtils.isNotEmpty(wrapper.items)) {
            resetAndLoad(pushType);
            return;
        }

        List<MessageBean> messages = wrapper.items;
        saveNotifications(pushType, messages);
    }

    /**
     * Each bean is stamped with pushType before insertion; the insert result and an insert error
     * both lead to resetAndLoad.
     */
    public final void saveNotifications(int pushType, List<MessageBean> messages) {
        for (MessageBean bean : messages) {
            bean.setPushMessageType(pushType);
        }

        Ou30070880.u3007Ooo.o8o0.u3007Ooo disposable =
                u300700oOOo_2.<Boolean>〇O(emitter ->
                        emitter.onNext(MessageDbManager.getInstance().insertMessages(messages).booleanValue()))
                        .〇o8OOoO0(Ou30070880.u3007Ooo.u3007o08o.O8u3007oO8u300788.〇Ooo())
                        .O〇〇〇o(O8u3007oO8u300788.O8〇oO8〇88())
                        .O〇8O08OOo(
                                success -> reloadAfterPush(pushType, success),
                                error -> retryAfterError(pushType, error)
                        );
        mDisposables.〇Ooo(disposable);
    }

    private void reloadAfterPush(int pushType, Boolean success) throws Exception {
        resetAndLoad(pushType);
    }

    private void retryAfterError(int pushType, Throwable error) throws Exception {
        resetAndLoad(pushType);
    }

    public void loadPage(int pushType) {
        Ou30070880.u3007Ooo.o8o0.u3007Ooo disposable =
                u300700oOOo_2.O〇80Oo0O(() ->
                        MessageDbManager.getInstance().queryMessages(pushType, 20, offset))
                        .Oo0(RxSchedulers.getInstance().ioToMain())
                        .O〇8O08OOo(
                                list -> appendPage(list),
                                Throwable::printStackTrace
                        );
        mDisposables.〇Ooo(disposable);
    }

    /**
     * 20 rows means more may follow. Example: at offset 40, a list of 5 calls
     * onLoadMoreSuccess(list, false) and sets offset to 45.
     */
    private void appendPage(List<MessageBean> list) throws Exception {
        if (offset == 0) {
            mView.onRefreshSuccess(list, list.size() >= 20);
        } else {
            mView.onLoadMoreSuccess(list, list.size() >= 20);
        }
        offset += list.size();
    }

    /**
     * Protected, so only subclasses or classes in this package can construct it; the base class
     * receives a null view.
     */
    protected NotificationPresenter() {
        super(null);
    }
}
