// Stands in for Alibaba Cloud push's com.alibaba.sdk.android.push.CloudPushService (the Aliyun
// push SDK is not served here). No push channel exists, so no device is ever registered.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    /** The id the push server gave this device; null while the device is not registered. */
    String getDeviceId();
}
