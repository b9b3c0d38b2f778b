// Stands in for the Adjust SDK v4 class com.adjust.sdk.Adjust (no registry serves adjust-android):
// keeps the config it is started with and records every event it is given, in order.
package com.adjust.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Adjust {
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    private static AdjustConfig config;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static void trackEvent(AdjustEvent event) {
        synchronized (trackedEvents) {
            trackedEvents.add(event);
        }
    }

    /**
     * Empty here; the real Adjust uses onResume and onPause to track the app's sessions.
     */
    public static void onResume() {
    }

    public static void onPause() {
    }

    /** No advertising id service here: the listener is told there is none (null), as Adjust does. */
    public static void getGoogleAdId(Context context, OnDeviceIdsRead onDeviceIdRead) {
        onDeviceIdRead.onGoogleAdIdRead(null);
    }

    /** Adjust hands out an adid only after the attribution server answered; there is none here. */
    public static String getAdid() {
        return null;
    }

    /** The events tracked so far, oldest first. */
    public static List<AdjustEvent> getTrackedEvents() {
        synchronized (trackedEvents) {
            return new ArrayList<>(trackedEvents);
        }
    }
}
