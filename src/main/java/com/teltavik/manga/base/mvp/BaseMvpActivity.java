/*
 * Gives every screen a fixed setup order in onCreate and removes its EventBus registration in
 * onDestroy. Subclasses supply the layout and the presenter, and may override the view, data and
 * event-bus hooks.
 */
package com.teltavik.manga.base.mvp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;

import app.login.event.LoginOutEvent;
import app.mvp.DisposableMvpView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base screen: initLayout sets the content view, ButterKnife binds it, the presenter from
 * createPresenter (may be null) observes the lifecycle, then initView and initData run.
 * isSupportEventBus opts in to EventBus for the life of the activity.
 */
public abstract class BaseMvpActivity<P extends DisposableMvpView> extends AppCompatActivity {

    public P mPresenter;
    public ImmersionBar mImmersionBar;

    public abstract P createPresenter();

    public abstract void initLayout();

    public void initView() {
    }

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
        // Must come before ButterKnife.bind, which looks up views in the content view set here.
        initLayout();
        mImmersionBar = ImmersionBar.with(this);
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }
        // The isRegistered check avoids registering twice, which EventBus rejects.
        if (isSupportEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters whenever the activity is registered, which also covers subclasses that
        // registered themselves.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
