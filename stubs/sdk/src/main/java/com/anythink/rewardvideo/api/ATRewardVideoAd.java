// Stands in for TopOn/AnyThink's com.anythink.rewardvideo.api.ATRewardVideoAd (the ad SDK is not
// rebuilt): loads no ad, so it is never ready and show() plays nothing.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

public class ATRewardVideoAd {
    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
    }

    public void load() {
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
