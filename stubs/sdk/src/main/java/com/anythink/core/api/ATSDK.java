// Stands in for TopOn/AnyThink's com.anythink.core.api.ATSDK (the ad SDK is not rebuilt): takes
// the app id and key and starts nothing.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }
}
