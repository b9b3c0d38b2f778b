/*
 * Subclasses give the layout id and init, and may reload in initData. showLoadingView,
 * hideLoadingView and showNetErrorView switch one overlay, which is made on first use. EventBus is
 * opt-in here too, with registration in onCreate and unregistration at destroy.
 */
package com.teltavik.manga.kotlin;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.base.widgets.EmptyErrorView;

import app.login.event.LoginOutEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base screen for data-bound layouts: the binding is made from getLayoutId, then init and
 * initData run. The loading and network-error states cover the content with an EmptyErrorView,
 * whose action button runs initData again.
 */
public abstract class BaseBindingActivity<B extends ViewDataBinding> extends AppCompatActivity {

    public B binding;
    public EmptyErrorView stateView;

    public abstract int getLayoutId();

    public abstract void init();

    public void initData() {
    }

    public boolean isSupportEventBus() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view and makes the binding before init, so init can use the binding's
        // views.
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        if (isSupportEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
        initData();
    }

    public void showLoadingView() {
        getStateView().showEmptyView("", "2");
    }

    /**
     * Does nothing if no overlay has been shown yet.
     */
    public void hideLoadingView() {
        if (stateView != null) {
            stateView.setVisibilityGone();
        }
    }

    public void showNetErrorView() {
        getStateView().showEmptyView("", "1");
        // Replaces the previous click listener each time. The overlay stays visible while initData
        // reruns, until something hides it.
        stateView.getBtnAction().setOnClickListener(v -> initData());
    }

    private EmptyErrorView getStateView() {
        if (stateView == null) {
            // Added last to the content frame and filling it, so it sits on top of the layout.
            stateView = new EmptyErrorView(this);
            stateView.setEmptyBackgroundResource();
            ViewGroup content = findViewById(android.R.id.content);
            content.addView(stateView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Made visible on every call, since hideLoadingView only hides it.
        stateView.setVisibility(View.VISIBLE);
        return stateView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
