/*
 * Only two actions: loading the account and reacting to the tab starting.
 */
package app.module.main.page.mine.contract;

import app.mvp.DisposableMvpView;

/**
 * The mine tab's presenter.
 */
public interface IMinePresenter extends DisposableMvpView {
    void loadAccount();

    void onStart();
}
