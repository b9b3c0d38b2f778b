/*
 * Two requests from the genres tab: load its tags, and send feedback text.
 */
package com.app.ui.contract.genres.mvp;

import app.mvp.DisposableMvpView;

/**
 * The genres tab's presenter.
 */
public interface IGenresTabPresenter extends DisposableMvpView {
    void loadTabs();

    void sendFeedback(String text);
}
