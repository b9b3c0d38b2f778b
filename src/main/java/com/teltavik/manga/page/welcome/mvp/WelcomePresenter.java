/*
 * Runs the welcome screen's startup requests: loading the remote config, guest login, and login
 * with an OAuth code. Each request is composed with the IoScheduler transformer and subscribed.
 * Its Disposable is then added to the inherited mDisposables. A successful login (code 0) saves
 * the account data and calls mView.onLoginSuccess, and any other code shows the server's message.
 * The config response is written to SpUtils keys and TrackingConstants flags, and
 * mView.onConfigLoaded fires after success, a non-zero code or an error.
 */
package com.teltavik.manga.page.welcome.mvp;

import app.analytics.EventTracker;
import app.analytics.TrackingConstants;

import io.reactivex.disposables.Disposable;

import com.blankj.utilcode.util.NetworkUtils;
import com.landerel.lite.R;
import com.teltavik.manga.base.mvp.BasePresenterImp;
import com.teltavik.manga.page.welcome.WelcomeActivity;
import com.teltavik.manga.base.network.response.HttpResponse;
import app.account.ApiClient;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.beans.ConfigBean;

import app.network.ApiManager;
import app.network.io.IoScheduler;

import com.blankj.utilcode.util.LogUtils;
import app.util.SpUtils;
import app.util.ToastUtils;

import app.ui.contract.page.welcome.login.ILoginPresenter;
import app.ui.contract.page.welcome.login.IPresenterCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class WelcomePresenter extends BasePresenterImp<IPresenterCallback> implements ILoginPresenter, ApiClient {
    public WelcomePresenter(IPresenterCallback view) {
        super(view);
    }

    /**
     * Passes true to saveAccountInfo where handleLoginResponse passes false. Unlike code login, it
     * shows no message on success. It logs the "logging"/"guest" event and tracks channel 0. If
     * this handler throws, RxJava's subscribe routes the exception to the error consumer, which
     * shows the network toast.
     */
    private void handleGuestLogin(int source, HttpResponse<LoginResultBean> response)
            throws Exception {
        // Serializes the whole response, including the returned account data, to the debug log.
        LogUtils.d(new Gson().toJson(response));
        if (response.getCode() == 0) {
            saveAccountInfo(response.getData(), true);
            mView.onLoginSuccess(response.getData(), source);
            EventTracker.logEvent("logging", "guest");
            EventTracker.trackLogin(0);
        } else {
            mView.showMessage(response.getMsg());
        }
    }

    /**
     * Visibility changes need no work here, so this stays empty.
     */
    @Override
    public void onVisible() {

    }

    private void handleLoginResponse(int source, HttpResponse<LoginResultBean> response)
            throws Exception {
        LogUtils.d(new Gson().toJson(response));
        if (response.getCode() == 0) {
            saveAccountInfo(response.getData(), false);
            // The server message is shown before onLoginSuccess, so it appears even if the view
            // moves on right away.
            mView.showMessage(response.getMsg());
            mView.onLoginSuccess(response.getData(), source);
            // Map the login source to the tracker's channel id
            if (source == WelcomeActivity.LOGIN_SOURCE_GOOGLE) {
                EventTracker.trackLogin(2);
            } else if (source == WelcomeActivity.LOGIN_SOURCE_FACEBOOK) {
                EventTracker.trackLogin(1);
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
        // The request runs on the io scheduler and both handlers, including the mView calls, on the
        // main thread.
        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .guestLogin()
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(response -> handleGuestLogin(source, response), error -> {
                    LogUtils.e(error.getMessage());
                    // Guest login failures always toast, unlike code login, which toasts only when
                    // NetworkUtils.isConnected() returns false.
                    ToastUtils.showToast(R.string.network_error);
                });
        // Keeping the subscription lets the base presenter's disposable container own it rather
        // than leaving it unreferenced.
        mDisposables.add(disposable);
    }

    @Override
    public void loginWithCode(String code, int source) {
        // The body holds the OAuth code and the source id. For example, code "abc" with source 2
        // is sent as {"code":"abc","source":2}.
        JsonObject params = new JsonObject();
        params.addProperty("code", code);
        params.addProperty("source", source);
        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .loginByOauth(params)
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(response -> handleLoginResponse(source, response), error -> {
                    LogUtils.e(error.getMessage());
                    // While connected, a failure is only logged, with no toast and no view
                    // callback, so the screen gets no signal that login ended.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showToast(R.string.network_error);
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * Runs common/init before any login. Its keys are read later: config_sign by the chapter
     * decoder, config_version/config_update/config_download_url by UpdateManager, is_proxy_filter
     * by HttpClientManager, config_vest by the reader. The screen goes on whether it answers or not.
     */
    @Override
    public void loadConfig() {
        Disposable disposable = ApiManager.getInstance()
                .getApi()
                .init()
                .compose(IoScheduler.getInstance().getScheduler())
                .subscribe(response -> {
                    // A code of 0 with null data skips saving, and the screen still proceeds.
                    // Values stored by an earlier run stay in SpUtils.
                    if (response.getCode() == 0 && response.getData() != null) {
                        saveConfig(response.getData());
                    }
                    mView.onConfigLoaded();
                }, error -> {
                    LogUtils.e(error.getMessage());
                    // Errors also call onConfigLoaded, so a failed init never blocks the screen.
                    // saveConfig is skipped, leaving earlier stored keys in place.
                    mView.onConfigLoaded();
                });
        mDisposables.add(disposable);
    }

    private void saveConfig(ConfigBean config) {
        SpUtils.put("config_sign", config.getSign());
        SpUtils.put("config_version", config.getVersion());
        SpUtils.put("config_update", config.getUpdate());
        SpUtils.put("config_download_url", config.getDownloadUrl());
        SpUtils.put("is_proxy_filter", config.isProxyFilter());
        SpUtils.put("config_vest", config.isVest());
        // All three flags are derived from the same module value, each by its own
        // TrackingConstants method.
        TrackingConstants.updateWelfareFlag(config.getModule());
        TrackingConstants.updateLotteryFlag(config.getModule());
        TrackingConstants.updateInviteFlag(config.getModule());
    }
}
