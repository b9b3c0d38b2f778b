// Stands in for TopOn/AnyThink's com.anythink.rewardvideo.api.ATRewardVideoAd (the ad SDK is not
// rebuilt): once loaded it is always ready, and show() "plays" the video at once: the listener
// hears it start, the reward and the close, so the app's own reward code runs.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;

public class ATRewardVideoAd {
    private ATRewardVideoListener listener;
    private boolean loaded;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = true;
    }

    public boolean isAdReady() {
        return loaded;
    }

    /**
     * Plays unloaded and stays ready; a real rewarded video must load first and reload after each
     * show.
     */
    public void show(Activity activity) {
        if (listener != null) {
            ATAdInfo adInfo = new ATAdInfo();
            listener.onRewardedVideoAdPlayStart(adInfo);
            listener.onReward(adInfo);
            listener.onRewardedVideoAdClosed(adInfo);
        }
    }
}
