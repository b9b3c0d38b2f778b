/*
 * Screen side of the welcome flow: one call when startup config is ready, and one with each
 * successful login's result and source.
 */
package app.ui.contract.page.welcome.login;

import com.teltavik.manga.base.account.LoginResultBean;

import app.mvp.ErrorMvpView;

/**
 * What WelcomePresenter calls on the welcome screen.
 */
public interface IPresenterCallback extends ErrorMvpView {
    void onConfigLoaded();

    void onLoginSuccess(LoginResultBean bean, int source);
}
