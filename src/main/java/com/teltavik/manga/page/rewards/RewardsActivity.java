/*
 * Shows the rewards screen from a layout that already holds the rewards fragment. It hands the
 * optional "url" intent extra to that fragment so the fragment loads that address instead of its
 * default page.
 */
package com.teltavik.manga.page.rewards;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;

import app.mvp.DisposableMvpView;

public class RewardsActivity extends BaseMvpActivity<DisposableMvpView> {

    @Override
    public DisposableMvpView createPresenter() {
        return null;
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_rewards);

    }

    @Override
    public void initData() {
        super.initData();
        String url = getIntent().getStringExtra("url");
        // The fragment comes from the layout, so it can only be found by id after setContentView.
        // If it is missing, the url extra is dropped.
        RewardsFragment fragment = (RewardsFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_reward);
        if (fragment != null) {
            fragment.setCustomUrl(url);
        }
    }

}
