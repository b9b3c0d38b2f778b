// Stands in for TopOn/AnyThink's com.anythink.interstitial.api.ATInterstitialListener (the ad SDK
// is not rebuilt): the callbacks of an interstitial that the app handles.
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;

public interface ATInterstitialListener {
    void onInterstitialAdShow(ATAdInfo adInfo);

    void onInterstitialAdClose(ATAdInfo adInfo);

    void onInterstitialAdClicked(ATAdInfo adInfo);
}
