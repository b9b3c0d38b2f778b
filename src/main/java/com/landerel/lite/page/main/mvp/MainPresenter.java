package com.landerel.lite.page.main.mvp;

import androidx.lifecycle.LifecycleOwner;

import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.CommonBeanWrapper;
import com.landerel.lite.model.MessageBean;
import com.landerel.lite.model.PopBean;
import com.landerel.lite.model.WelcomeReward;

import java.util.List;

import core.data.request.RequestParams;
import core.ui.mvp.page.main.contract.IMainPresenter;
import core.ui.mvp.page.main.contract.MainView;
import core.util.common.helper.CollectionUtils;
import core.util.common.helper.LogUtils;

import db.MessageDbManager;

import event.AccountUpdatedEvent;
import event.NotifyListUpdatedEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import network.ApiManager;
import network.transformer.ApiTransformer;

import org.greenrobot.eventbus.EventBus;

import rx.RxTransformers;

import utils.SPUtils;

/**
 * Presenter for the main page. Every subscription is added to mDisposables, which comes from
 * BasePresenterImp.
 */
public class MainPresenter extends BasePresenterImp<MainView> implements IMainPresenter {

    public MainPresenter(MainView view) {
        super(view);
    }

    private void showPop(PopBean bean) throws Exception {
        if (bean != null) {
            mView.setPopWindow(bean.getItems());
        }
    }

    /**
     * A null wrapper or an empty item list saves nothing, so saveNotifyMessages never gets an
     * empty list from here.
     */
    private void onNotifyWrapper(int pushType, CommonBeanWrapper wrapper) throws Exception {
        if (wrapper != null) {
            if (CollectionUtils.isNotEmpty(wrapper.items)) {
                String msg = "saveNotifyList item.size = " + wrapper.items.size();
                saveNotifyMessages(pushType,wrapper.items);
            }
        }
    }

    private void showWelcomeReward(WelcomeReward reward) throws Exception {
        if (reward != null) {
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
        // The insert runs on the io scheduler. The emitted result is not used by the subscriber.
        Disposable d = Observable.create(emitter -> {
                    emitter.onNext(MessageDbManager.getInstance().insert(bean));
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        mDisposables.add(d);
    }

    @Override
    public void loadMessageList(int pushType, String title) {
        // Reads at most 20 stored messages of this push type, starting at offset 0. The threading
        // comes from ApiTransformer.
        Disposable d = Observable.fromCallable(() -> {
                    return MessageDbManager.getInstance().queryMessages(pushType, 20, 0);
                }).compose(ApiTransformer.getInstance().transformer()).subscribe(list -> showMessageList(title, list), Throwable::printStackTrace);
        mDisposables.add(d);
    }

    @Override
    public void claimEmailRecallAward(String userId, String emailRecordId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("emailRecordId", emailRecordId);
        Disposable d = ApiManager.getInstance().getApiService().receiveEmailRecallAward(params).compose(ApiTransformer.getInstance().transformer()).compose(RxTransformers.common())
                .subscribe();
        mDisposables.add(d);
    }

    @Override
    public void loadPopBean() {
        Disposable d = ApiManager.getInstance().getApiService().getPopWindow(1).compose(ApiTransformer.getInstance().transformer())
                .compose(RxTransformers.common())
                .subscribe(bean -> showPop(bean), Throwable::printStackTrace);
        mDisposables.add(d);
    }

    @Override
    public void onResume(LifecycleOwner LifecycleOwner) {
        super.onResume(LifecycleOwner);
        // The account is fetched again on every resume, not only when the page is created.
        loadAccount();
    }

    /**
     * The list must not be empty, because get(0) below throws on an empty list. Each bean is
     * tagged with pushType before the insert so the stored rows carry it.
     */
    public final void saveNotifyMessages(int pushType,List<MessageBean> list) {
        for (MessageBean bean : list) {
            bean.setPushMessageType(pushType);
        }
        Disposable d = Observable.create(emitter -> {
                    emitter.onNext(MessageDbManager.getInstance().insertAll(list));
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ret -> {
                    // Listeners are notified only after insertAll has finished on io and the
                    // result has reached the main thread.
                    EventBus.getDefault().post(new NotifyListUpdatedEvent());
                }, error -> {
                });
        mDisposables.add(d);
        // This runs right after subscribing, so the stored time changes before the insert
        // finishes. The key is per push type, for example "latest_notify_time_3".
        long latestTime = list.get(0).getNotifyTime();
        SPUtils.put("latest_notify_time_" + pushType, latestTime);//记录最新时间
    }

    @Override
    public void loadNotifyMessages(int pushType) {
        // This is 0 when nothing has been stored for this push type. The value is sent with page
        // size 100 and offset 0.
        long latestTime = SPUtils.getLong("latest_notify_time_" + pushType, 0L);
        Disposable d = ApiManager.getInstance().getApiService().getNotifyList(pushType,latestTime, 100, 0).compose(ApiTransformer.getInstance().transformer())
                .compose(RxTransformers.common())
                .subscribe(wrapper -> onNotifyWrapper(pushType, wrapper), error -> LogUtils.d(error.getMessage()));
        mDisposables.add(d);
    }

    @Override
    public void loadAccount() {
        Disposable d = ApiManager.getInstance().getApiService().getAccount()
                .compose(ApiTransformer.getInstance().transformer())
                .compose(RxTransformers.common())
                .subscribe(bean -> {
                    if (bean != null) {
                        SPUtils.saveAccount(bean);
                        // The event is sticky, so subscribers that register later still get the
                        // latest account update.
                        EventBus.getDefault().postSticky(new AccountUpdatedEvent());
                        LogUtils.d("Account", "coin:" + bean.getCoin() + ",Bonus:" + bean.getBonus());
                    }
                }, Throwable::printStackTrace);
        mDisposables.add(d);
    }

    @Override
    public void loadWelcomeReward() {
        Disposable d = ApiManager.getInstance().getApiService().getWelcomeReward()
                .compose(ApiTransformer.getInstance().transformer())
                .compose(RxTransformers.common())
                .subscribe(reward -> showWelcomeReward(reward), Throwable::printStackTrace);
        mDisposables.add(d);
    }

}
