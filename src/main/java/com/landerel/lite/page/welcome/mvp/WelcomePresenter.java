package com.landerel.lite.page.welcome.mvp;

import analytics.Analytics;

import reactive.core.disposables.Disposable;

import com.blankj.utilcode.util.NetworkUtils;
import com.landerel.lite.R;
import com.landerel.lite.base.mvp.BasePresenterImp;
import com.landerel.lite.model.HttpResponse;
import com.landerel.lite.model.IAccountState;
import com.landerel.lite.model.LoginResultBean;

import network.HttpManager;
import network.schedulers.SchedulerProvider;

import util.LogHelper;
import util.ToastUtil;

import app.ui.contract.page.welcome.login.ILoginPresenter;
import app.ui.contract.page.welcome.login.IPresenterCallback;
import app.data.json.RequestParams;
import app.data.json.ResponseLogger;
import app.common.logging.errors.ErrorLogger;

public class WelcomePresenter extends BasePresenterImp<IPresenterCallback> implements ILoginPresenter, IAccountState {
    public WelcomePresenter(IPresenterCallback view) {
        super(view);
    }

    /**
     * Declared to throw so it can serve directly as the success callback passed to subscribe.
     */
    private void handleGuestLogin(int source, HttpResponse<LoginResultBean> response)
            throws Exception {
        LogHelper.log(new ResponseLogger().format(response));
        // Only code 0 counts as success; any other code shows the server message and saves
        // nothing.
        if (response.getCode() == 0) {
            // The true flag marks the saved account as a guest; code login passes false.
            saveAccountInfo(response.getData(), true);
            mView.onLoginSuccess(response.getData(), source);
            Analytics.logEvent("logging", "guest");
            tracking.Tracker.instance.trackLogin(0);
        } else {
            mView.showMessage(response.getMsg());
        }
    }

    @Override
    public void onVisible() {

    }

    private void handleLoginResponse(int source, HttpResponse<LoginResultBean> response)
            throws Exception {
        LogHelper.log(new ResponseLogger().format(response));
        if (response.getCode() == 0) {
            saveAccountInfo(response.getData(), false);
            mView.showMessage(response.getMsg());
            // Only sources 2 and 4 are reported to the tracker; other sources log in untracked.
            mView.onLoginSuccess(response.getData(), source);
            // Map the login source to the tracker's channel id
            if (source == 2) {
                tracking.Tracker.instance.trackLogin(2);
            } else if (source == 4) {
                tracking.Tracker.instance.trackLogin(1);
            }
        } else {
            mView.showMessage(response.getMsg());
        }
    }

    @Override
    public void onInvisible() {

    }

    @Override
    public void loginAsGuest(int source) {
        // Only subscribeOn is applied, so both handlers, including the mView calls, run on the io
        // scheduler.
        Disposable disposable = HttpManager.getInstance()
                .getService()
                .newRequest()
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(response -> handleGuestLogin(source, response), error -> {
                    ErrorLogger.log(error.getMessage());
                    // Guest login failures always toast, unlike code login, which toasts only when
                    // NetworkUtils.〇O8() returns false.
                    ToastUtil.show(R.string.network_error);
                });
        // Held in mDisposables with the presenter's other subscriptions.
        mDisposables.add(disposable);
    }

    @Override
    public void loginWithCode(String code, int source) {
        RequestParams params = new RequestParams();
        params.put("code", code);
        params.put("source", source);
        Disposable disposable = HttpManager.getInstance()
                .getService()
                .login(params)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(response -> handleLoginResponse(source, response), error -> {
                    ErrorLogger.log(error.getMessage());
                    if (!NetworkUtils.〇O8()) {
                        ToastUtil.show(R.string.network_error);
                    }
                });
        mDisposables.add(disposable);
    }

    @Override
    public void reportDeviceToken(String token) {
        Disposable disposable = HttpManager.getInstance()
                .getService()
                .fetchUser(token)
                .subscribeOn(SchedulerProvider.getInstance().io())
                .subscribe(response -> {
                }, error -> ErrorLogger.log(error.getMessage()));
        mDisposables.add(disposable);
    }
}
