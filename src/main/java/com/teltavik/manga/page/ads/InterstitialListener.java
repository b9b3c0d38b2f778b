/*
 * Gives empty bodies to the show, close and click callbacks of ATInterstitialListener. Being
 * abstract, it leaves every other callback of that interface for the subclass to implement.
 */
package com.teltavik.manga.page.ads;

import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitialListener;

/**
 * Callbacks of an interstitial shown by TopOnAdManager; override the ones a screen handles.
 */
public abstract class InterstitialListener implements ATInterstitialListener {

    @Override
    public void onInterstitialAdShow(ATAdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo adInfo) {
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo adInfo) {
    }
}
