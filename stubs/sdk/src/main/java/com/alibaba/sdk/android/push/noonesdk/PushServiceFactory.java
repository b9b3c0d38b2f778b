// Stands in for Alibaba Cloud push's com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (the
// Aliyun push SDK is not served here): hands out one CloudPushService that never registers.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public final class PushServiceFactory {
    private static final CloudPushService SERVICE = () -> null;

    private PushServiceFactory() {
    }

    /**
     * Empty; the real init sets up the push channel.
     */
    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
