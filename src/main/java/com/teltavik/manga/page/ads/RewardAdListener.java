/*
 * Gives empty bodies to the play-start, close, play-click and reward callbacks of
 * ATRewardVideoListener. Being abstract, it leaves every other callback of that interface for the
 * subclass to implement.
 */
package com.teltavik.manga.page.ads;

import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

/**
 * Callbacks of a rewarded video shown by TopOnAdManager; override the ones a screen handles.
 */
public abstract class RewardAdListener implements ATRewardVideoListener {

    @Override
    public void onRewardedVideoAdPlayStart(ATAdInfo adInfo) {
    }

    @Override
    public void onRewardedVideoAdClosed(ATAdInfo adInfo) {
    }

    @Override
    public void onRewardedVideoAdPlayClicked(ATAdInfo adInfo) {
    }

    @Override
    public void onReward(ATAdInfo adInfo) {
    }
}
