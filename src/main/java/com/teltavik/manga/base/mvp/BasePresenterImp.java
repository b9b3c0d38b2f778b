/*
 * Base presenter that keeps the view and a CompositeDisposable for its subscriptions, and can
 * register itself on the default EventBus. Lifecycle callbacks turn into onVisible/onInvisible
 * hooks. An Activity view becomes visible through onResume(LifecycleOwner) and a Fragment view
 * through onFragmentResume, while any pause calls onInvisible. onDestroy unregisters from the bus,
 * calls onInvisible, then disposes every tracked subscription.
 */
package com.teltavik.manga.base.mvp;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import app.mvp.ErrorMvpView;
import app.mvp.DisposableMvpView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public  class BasePresenterImp<V extends ErrorMvpView> implements DisposableMvpView {

    public V mView;
    public CompositeDisposable mDisposables;

    public BasePresenterImp(V mView) {
        this.mView = mView;
        this.mDisposables = new CompositeDisposable();
        // needsEventBus is called from the constructor, before subclass fields are assigned, so an
        // override must not depend on them.
        if (needsEventBus()) {
            // EventBus throws when a subscriber is registered twice, so an already-registered
            // presenter skips registration.
            if (EventBus.getDefault().isRegistered(this)) {
                return;
            }
            EventBus.getDefault().register(this);
        }
    }

    public final void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    public void onFragmentResume() {
     if (mView instanceof Fragment){
         onVisible();
     }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (mView instanceof Activity) {
            onVisible();
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        onInvisible();
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        unregisterEventBus();
        onInvisible();
        // Once disposed, the CompositeDisposable disposes anything later passed to addDisposable
        // immediately.
        if (mDisposables != null) mDisposables.dispose();
    }

    /**
     * 显示
     */
    public void onVisible() {

    }

    public void onInvisible() {

    }

    @Override
    public void onFragmentPause() {
        onInvisible();
    }

    public boolean needsEventBus() {
        return useEventBus();
    }

    @Override
    public void subscribe() {
        DisposableMvpView.super.subscribe();
    }

    @Override
    public void unsubscribe() {
        DisposableMvpView.super.unsubscribe();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }
}
