/*
 * Adds a presenter to MyBaseFragment. The presenter is created in onCreate, so it is null before
 * then, and it receives the lazy-load visibility callbacks after the base class has handled them.
 * onStop is turned into the onFragmentStop hook.
 */
package com.teltavik.manga.base.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.mvp.DisposableMvpView;

/**
 * Lazy-loading fragment with a presenter. The presenter from createPresenter (may be null)
 * observes the fragment's lifecycle and is told when the fragment becomes visible or hidden.
 */
public abstract class BaseMvpFragment<P extends DisposableMvpView> extends MyBaseFragment {

    public P presenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        if (presenter != null) {
            getLifecycle().addObserver(presenter);
        }
    }

    @Override
    public void onFragmentResume() {
        // super runs first, so MyBaseFragment's own work is done before the presenter is told.
        super.onFragmentResume();
        if (presenter != null) {
            presenter.onFragmentResume();
        }
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (presenter != null) {
            presenter.onFragmentPause();
        }
    }

    /**
     * Empty by default; it runs at every onStop.
     */
    public void onFragmentStop() {
    }

    @Override
    public void onStop() {
        super.onStop();
        onFragmentStop();
    }

    /**
     * True while the fragment is attached and its views exist.
     */
    public boolean isAlive() {
        return isAdded() && getView() != null;
    }
}
