// Stands in for the Adjust SDK v4 interface com.adjust.sdk.OnDeviceIdsRead (no registry serves
// adjust-android): receives the Google advertising id.
package com.adjust.sdk;

public interface OnDeviceIdsRead {
    void onGoogleAdIdRead(String googleAdId);
}
