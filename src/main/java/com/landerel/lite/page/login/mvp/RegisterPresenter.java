/*
 * Creates an account from email, email code and password, then treats the new account as signed
 * in. registerAccount posts the three values as JSON. On code 0, onRegisterResponse stores the
 * login type and the account; otherwise it forwards the failure to the view. The flow matches
 * LoginPresenter step for step, except for the service call and for handing the result bean to
 * onRegisterSuccess. onDestroy passes the current subscription to addDisposable via
 * clearDisposable.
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

import network.ApiClient;
import network.scheduler.RxSchedulers;

import utils.LogHelper;
import utils.ToastHelper;

import com.app.ui.page.login.mvp.IRegisterPresenter;
import com.app.ui.page.login.mvp.RegisterView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.common.log.core.AppLogger;

import account.LoginStateManager;

public class RegisterPresenter implements IRegisterPresenter, IAccountState {

    public final RegisterView view;

    /**
     * Holds only the latest registration subscription; a second registerAccount call overwrites
     * it.
     */
    public Disposable disposable;

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    /**
     * On code 0 the same data is cast to LoginResultBean twice: once for saveAccountInfo and once
     * for the view. A response carrying any other type fails at the first cast, after the login
     * type is already set but before any view callback. For a non-zero code the view gets the code
     * and msg unchanged.
     */
    private void onRegisterResponse(HttpResponse response) throws Exception {
        LogHelper.log(new Gson().toJson(response));
        if (response.getCode() == 0) {
            LoginStateManager.INSTANCE.setLoginType(3);
            saveAccountInfo((LoginResultBean) response.getData(), false);
            view.showMessage(response.getMsg());
            view.onRegisterSuccess((LoginResultBean) response.getData());
        } else {
            view.onRegisterFailed(response.getCode(), response.getMsg());
        }
    }

    @Override
    public void registerAccount(String email, String emailCode, String password) {
        // Uses the same payload keys as the login request, and the values are not checked here.
        JsonObject obj = new JsonObject();
        obj.addProperty("emailCode", emailCode);
        obj.addProperty("email", email);
        obj.addProperty("password", password);
        disposable = ApiClient.getInstance()
                .getService()
                .register(obj)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(this::onRegisterResponse, throwable -> {
                    // Only offline failures reach the user, as a toast; every error is logged.
                    AppLogger.logError(throwable.getMessage());
                    if (!NetworkUtils.isConnected()) {
                        ToastHelper.show(R.string.network_unavailable);
                    }
                });
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        init();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        clearDisposable();
    }

    /**
     * Passes null when onDestroy runs before any registration attempt.
     */
    public void clearDisposable() {
        addDisposable(disposable);
    }

    @Override
    public void refresh() {
        IRegisterPresenter.super.refresh();
    }

    public void init() {

    }

    @Override
    public void register() {
        IRegisterPresenter.super.register();
    }

    @Override
    public void onFragmentResume() {
        IRegisterPresenter.super.onFragmentResume();
    }

    /**
     * These lifecycle callbacks are no-ops; work happens only in onCreate and onDestroy.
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
        IRegisterPresenter.super.unregister();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        IRegisterPresenter.super.addDisposable(disposable);
    }
}
