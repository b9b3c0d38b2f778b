// Stands in for TopOn/AnyThink's com.anythink.rewardvideo.api.ATRewardVideoListener (the ad SDK
// is not rebuilt): the callbacks of a rewarded video that the app handles.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;

public interface ATRewardVideoListener {
    void onRewardedVideoAdPlayStart(ATAdInfo adInfo);

    void onRewardedVideoAdClosed(ATAdInfo adInfo);

    void onRewardedVideoAdPlayClicked(ATAdInfo adInfo);

    void onReward(ATAdInfo adInfo);
}
