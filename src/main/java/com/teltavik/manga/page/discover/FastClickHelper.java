/*
 * Compares each tap with one static last-tap record that all screens share.
 */
package com.teltavik.manga.page.discover;

import android.view.View;

/**
 * Tells a tap that comes too soon after the previous tap on the same view.
 */
public final class FastClickHelper {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static int lastViewId;
    private static long lastClickTime;

    public static boolean isFastClick(View v) {
        long now = System.currentTimeMillis();
        // Example: the same id tapped again 300 ms later is fast; 600 ms later, or a different id,
        // is not.
        boolean fast = v.getId() == lastViewId && now - lastClickTime < MIN_CLICK_INTERVAL;
        lastViewId = v.getId();
        lastClickTime = now;
        return fast;
    }
}
