/*
 * Signs a user in with email, email code and password. login posts the three values as a JSON
 * object. onLoginResponse then either records the account and reports success to the view, or
 * passes the failure code and message on. onCreate runs the empty init, and onDestroy hands the
 * current subscription to addDisposable through clearDisposable. Account saving comes from the
 * IAccountState interface, and the login type is stored in the LoginStateManager singleton.
 */
package com.landerel.lite.page.login.mvp;

import io.reactivex.disposables.Disposable;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.NetworkUtils;
import com.landerel.lite.R;
import com.landerel.lite.model.HttpResponse;
import com.landerel.lite.model.IAccountState;
import com.landerel.lite.model.LoginResultBean;

import utils.LogHelper;
import utils.ToastHelper;

import com.app.ui.page.login.mvp.ILoginPresenter;
import com.app.ui.page.login.mvp.LoginView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.common.log.core.AppLogger;

import account.LoginStateManager;

import network.ApiClient;
import network.scheduler.RxSchedulers;

public class LoginPresenter implements ILoginPresenter, IAccountState {

    public final LoginView view;
    /**
     * Holds only the latest login subscription; each call to login replaces it.
     */
    public Disposable disposable;


    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    /**
     * Only code 0 counts as success. The login type is set and the account saved before
     * onLoginSuccess runs, so both are already in place when the view reacts. The data must be a
     * LoginResultBean, or the cast throws.
     */
    private void onLoginResponse(HttpResponse response) throws Exception {
        LogHelper.log(new Gson().toJson(response));
        if (response.getCode() == 0) {
            LoginStateManager.INSTANCE.setLoginType(3);
            saveAccountInfo((LoginResultBean) response.getData(), false);
            view.showMessage(response.getMsg());
            view.onLoginSuccess();
        } else {
            view.onLoginFailed(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        init();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        clearDisposable();
    }

    @Override
    public void login(String email, String emailCode, String password) {
        // The request carries the keys emailCode, email and password. Values, including empty
        // strings, are sent exactly as given, because nothing here checks them.
        JsonObject obj = new JsonObject();
        obj.addProperty("emailCode", emailCode);
        obj.addProperty("email", email);
        obj.addProperty("password", password);
        disposable = ApiClient.getInstance()
                .getService()
                .login(obj)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(this::onLoginResponse, throwable -> {
                    // Every error is logged, but the user sees a toast only when no network is
                    // connected. Any other failure gets no feedback from this handler.
                    AppLogger.logError(throwable.getMessage());
                    if (!NetworkUtils.isConnected()) {
                        ToastHelper.show(R.string.network_unavailable);
                    }
                });
    }

    /**
     * Passes the latest subscription to the interface's addDisposable. That subscription is null
     * if login was never called.
     */
    public void clearDisposable() {
        addDisposable(disposable);
    }

    @Override
    public void refresh() {
        ILoginPresenter.super.refresh();
    }

    public void init() {

    }

    @Override
    public void register() {
        ILoginPresenter.super.register();
    }

    @Override
    public void onFragmentResume() {
        ILoginPresenter.super.onFragmentResume();
    }

    /**
     * These lifecycle callbacks are no-ops; only onCreate and onDestroy do any work.
     */
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void unregister() {
        ILoginPresenter.super.unregister();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        ILoginPresenter.super.addDisposable(disposable);
    }
}
