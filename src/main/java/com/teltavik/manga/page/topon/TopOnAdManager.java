/*
 * Lazily created singleton holding one rewarded video and one interstitial. init must run first to
 * create both and start their loads; until then, both show methods return false. Each show method
 * checks readiness. On a miss it starts a new load and returns false, so the caller can go on
 * without the ad. On a hit it attaches the caller's listener and shows.
 */
package com.teltavik.manga.page.topon;

import android.app.Activity;

import com.anythink.core.api.ATSDK;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.teltavik.manga.R;
import com.teltavik.manga.page.ads.InterstitialListener;
import com.teltavik.manga.page.ads.RewardAdListener;

/**
 * TopOn (AnyThink) ads: starts the SDK and keeps one rewarded video and one interstitial loaded.
 */
public class TopOnAdManager {
    /**
     * Created on the first getInstance call; that method is synchronized, so two threads cannot
     * each create one.
     */
    private static TopOnAdManager instance;

    private ATRewardVideoAd rewardVideoAd;
    private ATInterstitial interstitialAd;

    public static synchronized TopOnAdManager getInstance() {
        if (instance == null) {
            instance = new TopOnAdManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        // The SDK is initialized with the application context before the two placements are built
        // and loaded.
        ATSDK.init(activity.getApplicationContext(), activity.getString(R.string.topon_app_id), activity.getString(R.string.topon_app_key));
        rewardVideoAd = new ATRewardVideoAd(activity, activity.getString(R.string.topon_reward_video_placement));
        rewardVideoAd.load();
        interstitialAd = new ATInterstitial(activity, activity.getString(R.string.topon_interstitial_placement));
        interstitialAd.load();
    }

    /**
     * Shows the loaded rewarded video. Returns false, and loads another, when none is ready.
     */
    public boolean showRewardVideo(Activity activity, RewardAdListener listener) {
        if (rewardVideoAd == null) {
            return false;
        }
        if (!rewardVideoAd.isAdReady()) {
            rewardVideoAd.load();
            return false;
        }
        // The listener is set at show time, so each call's listener replaces the one from the
        // previous call on this ad object.
        rewardVideoAd.setAdListener(listener);
        rewardVideoAd.show(activity);
        return true;
    }

    /**
     * Shows the loaded interstitial. Returns false, and loads another, when none is ready.
     */
    public boolean showInterstitial(Activity activity, InterstitialListener listener) {
        if (interstitialAd == null) {
            return false;
        }
        if (!interstitialAd.isAdReady()) {
            interstitialAd.load();
            return false;
        }
        interstitialAd.setAdListener(listener);
        interstitialAd.show(activity);
        return true;
    }
}
