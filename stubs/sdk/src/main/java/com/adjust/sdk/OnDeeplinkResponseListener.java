// Stands in for the Adjust SDK v4 interface com.adjust.sdk.OnDeeplinkResponseListener (no registry
// serves adjust-android): told of a deferred deeplink; returning true lets Adjust open it.
package com.adjust.sdk;

import android.net.Uri;

public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
