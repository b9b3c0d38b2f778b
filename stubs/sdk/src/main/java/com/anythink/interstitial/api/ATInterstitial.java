// Stands in for TopOn/AnyThink's com.anythink.interstitial.api.ATInterstitial (the ad SDK is not
// rebuilt): once loaded it is always ready, and show() "plays" the ad at once: the listener hears
// it shown and then closed, so the app's own code after the ad runs.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;

public class ATInterstitial {
    private ATInterstitialListener listener;
    private boolean loaded;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        loaded = true;
    }

    public boolean isAdReady() {
        return loaded;
    }

    /**
     * Plays even unloaded and stays ready; a real interstitial needs loading and is spent once
     * shown.
     */
    public void show(Activity activity) {
        if (listener != null) {
            ATAdInfo adInfo = new ATAdInfo();
            listener.onInterstitialAdShow(adInfo);
            listener.onInterstitialAdClose(adInfo);
        }
    }
}
