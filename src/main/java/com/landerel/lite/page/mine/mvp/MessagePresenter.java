/*
 * Pages locally stored push messages of one push type into an IMessageView and keeps that store in
 * step with the server. loadNewMessages asks the server for items newer than the last saved notify
 * time, and saveMessages inserts them and records a new time. Every outcome of that chain ends in
 * refresh, which rereads the first page from MessageDbManager. offset is the shared cursor:
 * refresh zeroes it, onMessagesLoaded advances it, and loadMore reads from wherever it stands.
 * Database work runs on the io scheduler, view callbacks run on the main thread, and each
 * subscription is added to the inherited mDisposables.
 */
package com.landerel.lite.page.mine.mvp;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.landerel.lite.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.List;

import db.MessageDbManager;

import app.network.ApiManager;
import app.network.io.IoScheduler;

import app.network.transformer.ResponseTransformer;

import app.util.SpUtils;

import app.module.main.push.listener.PushMessageManager;
import app.module.main.page.mine.contract.IMessageView;
import app.module.main.page.mine.contract.IMessagePresenter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

public class MessagePresenter extends BasePresenterImp<IMessageView> implements IMessagePresenter {

    /**
     * Fixed per instance; it picks which rows are queried, is stamped on every inserted message,
     * and is part of the preference key for the last notify time.
     */
    public final int pushType;
    public int offset = 0;

    public MessagePresenter(IMessageView view, int pushType) {
        super(view);
        this.pushType = pushType;
    }

    @Override
    public void refresh() {
        offset = 0;
        loadMessages();
    }

    @Override
    public void deleteMessages(List<Integer> ids) {
        // The Boolean from deleteMessages is unboxed inside the emitter lambda, so an exception
        // there, including one from a null result, goes to showLoadError instead of onBatchResult.
        Disposable disposable =
                Observable.<Boolean>create(emitter ->
                        emitter.onNext(MessageDbManager.getInstance().deleteMessages(ids).booleanValue()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                success -> onBatchResult(ids, success),
                                error -> showLoadError(error)
                        );
        mDisposables.add(disposable);
    }

    @Override
    public void loadNewMessages() {
        // saveMessages writes this same key, so each push type keeps its own threshold; when
        // nothing is stored yet, the request starts from 0.
        String timeKey = "latest_notify_time_" + pushType;
        long zeroThreshold = SpUtils.getLong(timeKey, 0L);

        // Every branch ends in refresh: an empty reply or a failure refreshes directly, and a
        // non-empty reply goes through saveMessages first.
        Disposable disposable =
                ApiManager.getInstance().getApi().getMessageList(pushType, zeroThreshold, 100, 0)
                        .compose(IoScheduler.getInstance().ioToMain())
                        .compose(ResponseTransformer.handleResult())
                        .subscribe(
                                wrapper -> handleMessageWrapper(wrapper),
                                error -> onRefreshError(error)
                        );
        mDisposables.add(disposable);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        loadNewMessages();
    }

    @Override
    public void updateMessage(MessageBean message) {
        // The update result is discarded, and no view callback follows.
        Disposable disposable =
                Observable.create(emitter ->
                        emitter.onNext(MessageDbManager.getInstance().updateMessage(message)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
        mDisposables.add(disposable);
    }

    @Override
    public void loadMore() {
        loadMessages();
    }

    @Override
    public void onStart() {
        PushMessageManager.register(this);
    }

    @Override
    public void loadPage(boolean isRefresh) {
        // Only calls updateReadState for this pushType with the isRefresh flag, on the io
        // scheduler, and ignores the return value; no list reaches the view.
        Disposable disposable =
                Observable.create(emitter ->
                        emitMessages(isRefresh, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
        mDisposables.add(disposable);
    }

    public void loadMessages() {
        Disposable disposable =
                Observable.fromCallable(this::fetchMessages)
                        .compose(IoScheduler.getInstance().ioToMain())
                        .subscribe(
                                messages -> onMessagesLoaded(messages),
                                Throwable::printStackTrace
                        );
        mDisposables.add(disposable);
    }

    private List<MessageBean> fetchMessages() throws Exception {
        return MessageDbManager.getInstance().queryMessages(pushType, 20, offset);
    }

    /**
     * A result of 20 rows means more may follow. Example: the first load returns 20, so
     * onRefreshSuccess(list, true) runs and offset becomes 20; loadMore then queries from 20, gets
     * 7, calls onLoadMoreSuccess(list, false), and offset becomes 27. offset is advanced after the
     * view call, so the branch tests the same value the query used.
     */
    private void onMessagesLoaded(List<MessageBean> messages) throws Exception {
        if (offset == 0) {
            mView.onRefreshSuccess(messages, messages.size() >= 20);
        } else {
            mView.onLoadMoreSuccess(messages, messages.size() >= 20);
        }
        offset += messages.size();
    }

    private void emitMessages(boolean isRefresh, ObservableEmitter emitter) throws Exception {
        emitter.onNext(MessageDbManager.getInstance().updateReadState(pushType, isRefresh));
    }

    /**
     * The view removes the ids only on success, but the same string resource is shown either way.
     */
    private void onBatchResult(List<Integer> ids, Boolean success) throws Exception {
        if (success) {
            mView.onMessagesDeleted(ids);
        }
        mView.showMessage(R.string.oNTLurujZz);
    }

    private void onRefreshError(Throwable error) throws Exception {
        LogUtils.e(error.getMessage());
        refresh();
    }

    /**
     * A null wrapper or an empty item list still refreshes, so the view reloads from the database
     * even when the server has nothing new.
     */
    private void handleMessageWrapper(CommonBeanWrapper wrapper) throws Exception {
        if (wrapper == null || !CollectionUtils.isNotEmpty(wrapper.items)) {
            refresh();
        } else {
            saveMessages(wrapper.items);
        }
    }

    /**
     * Precondition: messages is non-empty, because the first element's notify time is read below;
     * handleMessageWrapper calls this only with a non-empty list.
     */
    public final void saveMessages(List<MessageBean> messages) {
        // 统一设置 pushType
        for (MessageBean msg : messages) {
            msg.setPushMessageType(pushType);
        }

        // The insert result and an insert failure both lead to refresh, so the list is reread in
        // either case.
        Disposable saveDisposable =
                Observable.<Boolean>create(emitter ->
                        emitter.onNext(MessageDbManager.getInstance().insertMessages(messages).booleanValue()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                success -> refreshAfterPush(success),
                                error -> retryRefresh(error)
                        );
        mDisposables.add(saveDisposable);

        // Written as soon as the insert is scheduled rather than after it completes, and taken
        // from the first element, so the server's ordering decides which time becomes the next
        // threshold.
        long timestamp = messages.get(0).getNotifyTime();
        SpUtils.putLong(
                "latest_notify_time_" + pushType,
                timestamp
        );
    }

    private void refreshAfterPush(Boolean success) throws Exception {
        refresh();
    }

    private void retryRefresh(Throwable error) throws Exception {
        refresh();
    }

    private void showLoadError(Throwable error) throws Exception {
        LogUtils.e(error.getMessage());
        mView.showMessage(error.getMessage());
    }
}
