/*
 * Calls a welcome screen makes on its presenter; each login takes a source number, the same kind
 * of int that IPresenterCallback.onLoginSuccess reports with its result.
 */
package app.ui.contract.page.welcome.login;

import app.mvp.DisposableMvpView;

/**
 * The welcome screen's presenter: startup config, guest login and login with a sign-in code.
 */
public interface ILoginPresenter extends DisposableMvpView {
    void loadConfig();

    void loginAsGuest(int source);

    void loginWithCode(String code, int source);
}
