/*
 * Backs the main screen: fetches the welcome reward, pop windows, account info and push messages
 * from the API, and writes and reads messages in a local message database. API calls pass through
 * IoScheduler's transformer and ResponseTransformer.common before reaching the view, and database
 * work runs on the io scheduler with results delivered on the main thread. Notification sync is
 * incremental: loadNotifyMessages sends the time stored for a push type, onNotifyWrapper hands
 * non-empty batches to saveNotifyMessages, and that method stores a new time. Other screens learn
 * of changes through EventBus events, and every Disposable goes into mDisposables.
 */
package com.teltavik.manga.page.main.mvp;


import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.base.beans.CommonBeanWrapper;
import com.teltavik.manga.page.mine.bean.MessageBean;
import com.teltavik.manga.page.main.datasource.PopBean;
import com.teltavik.manga.page.main.datasource.WelcomeReward;

import java.util.List;

import com.google.gson.JsonObject;
import app.main.event.MainHomeAdEvent;
import app.main.mvp.MainBasePresenter;
import app.main.mvp.MainView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;

import db.MessageDbManager;

import event.AccountUpdatedEvent;
import event.NotifyListUpdatedEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.network.ApiManager;
import app.network.io.IoScheduler;

import org.greenrobot.eventbus.EventBus;

import app.network.transformer.ResponseTransformer;

import app.util.SpUtils;

public class MainPresenter extends BasePresenterImp<MainView> implements MainBasePresenter {

    public MainPresenter(MainView view) {
        super(view);
    }

    private void showPop(PopBean bean) throws Exception {
        // A null response leaves the current pop window unchanged.
        if (bean != null) {
            mView.setPopWindow(bean.getItems());
        }
    }

    private void onNotifyWrapper(int pushType, CommonBeanWrapper wrapper) throws Exception {
        if (wrapper != null) {
            // Empty batches are skipped, which keeps the stored time as it was and keeps
            // saveNotifyMessages from reading the first item of an empty list.
            if (CollectionUtils.isNotEmpty(wrapper.items)) {
                String msg = "saveNotifyList item.size = " + wrapper.items.size();
                saveNotifyMessages(pushType,wrapper.items);
            }
        }
    }

    private void showWelcomeReward(WelcomeReward reward) throws Exception {
        if (reward != null) {
            // The welcome-back view is shown only when the reward carries an email recall award.
            if (reward.emailRecallAward != null) {
                mView.showWelcomeBack(reward.emailRecallAward);
            }
        }
    }

    private void showMessageList(String title, List list) throws Exception {
        mView.onMessageList(list, title);
    }

    @Override
    public void insertMessage(MessageBean bean) {
        // The insert runs on an io thread; the subscription has no consumers, so the result is
        // dropped.
        Disposable d = Observable.create(emitter -> {
                    emitter.onNext(MessageDbManager.getInstance().insert(bean));
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        mDisposables.add(d);
    }

    @Override
    public void loadMessageList(int pushType, String title) {
        Disposable d = Observable.fromCallable(() -> {
                    // The query runs on the scheduler that IoScheduler's transformer sets, and the
                    // list reaches the view together with the title passed in.
                    return MessageDbManager.getInstance().queryMessages(pushType, 20, 0);
                }).compose(IoScheduler.getInstance().transformer()).subscribe(list -> showMessageList(title, list), Throwable::printStackTrace);
        mDisposables.add(d);
    }

    @Override
    public void reportEmailRecord(String userId, String emailRecordId) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", userId);
        params.addProperty("emailRecordId", emailRecordId);
        // Neither the reply nor an error is handled; the call is only sent.
        Disposable d = ApiManager.getInstance().getApi().receiveEmailRecallAward(params).compose(IoScheduler.getInstance().transformer()).compose(ResponseTransformer.common())
                .subscribe();
        mDisposables.add(d);
    }

    @Override
    public void requestPopWindow() {
        Disposable d = ApiManager.getInstance().getApi().getPopWindow(1).compose(IoScheduler.getInstance().transformer())
                .compose(ResponseTransformer.common())
                .subscribe(bean -> showPop(bean), Throwable::printStackTrace);
        mDisposables.add(d);
    }

    public final void saveNotifyMessages(int pushType,List<MessageBean> list) {
        // Each bean is tagged with the push type before it is stored, which lets loadMessageList
        // query stored messages by that type.
        for (MessageBean bean : list) {
            bean.setPushMessageType(pushType);
        }
        Disposable d = Observable.create(emitter -> {
                    emitter.onNext(MessageDbManager.getInstance().insertAll(list));
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    // The update event is posted only after insertAll emits; insert errors are
                    // dropped without notice.
                    EventBus.getDefault().post(new NotifyListUpdatedEvent());
                }, error -> {
                });
        mDisposables.add(d);
        // The first item's time becomes the new value for this push type. It is saved at once,
        // before the database insert completes; push type 2, for example, writes key
        // "latest_notify_time_2".
        long latestTime = list.get(0).getNotifyTime();
        SpUtils.put("latest_notify_time_" + pushType, latestTime);//记录最新时间
    }

    @Override
    public void loadNotifyMessages(int pushType) {
        // When nothing is stored yet the value is 0, which is what the first sync for a push type
        // sends.
        long latestTime = SpUtils.getLong("latest_notify_time_" + pushType, 0L);
        Disposable d = ApiManager.getInstance().getApi().getMessageList(pushType,latestTime, 100, 0).compose(IoScheduler.getInstance().transformer())
                .compose(ResponseTransformer.common())
                .subscribe(wrapper -> onNotifyWrapper(pushType, wrapper), error -> LogUtils.d(error.getMessage()));
        mDisposables.add(d);
    }

    @Override
    public void refresh() {
        Disposable d = ApiManager.getInstance().getApi().getAccountInfo()
                .compose(IoScheduler.getInstance().transformer())
                .compose(ResponseTransformer.common())
                .subscribe(bean -> {
                    // A null account leaves the saved account as it was; the sticky post lets
                    // subscribers that register later still receive the update.
                    if (bean != null) {
                        SpUtils.saveAccount(bean);
                        EventBus.getDefault().postSticky(new AccountUpdatedEvent());
                        LogUtils.d("Account", "coin:" + bean.getCoin() + ",Bonus:" + bean.getBonus());
                    }
                }, Throwable::printStackTrace);
        mDisposables.add(d);
    }

    @Override
    public void loadMainData() {
        Disposable d = ApiManager.getInstance().getApi().getWelcomeReward()
                .compose(IoScheduler.getInstance().transformer())
                .compose(ResponseTransformer.common())
                .subscribe(reward -> showWelcomeReward(reward), Throwable::printStackTrace);
        mDisposables.add(d);
        // Starts the version check, then the pop windows (MainActivity.showMainHomeAdEvent).
        EventBus.getDefault().post(new MainHomeAdEvent());
    }

}
