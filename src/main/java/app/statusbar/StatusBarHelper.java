/*
 * Wraps one ImmersionBar per activity in a builder: with() creates it, each setter records an
 * option and returns the helper for chaining, and nothing reaches the window until apply() calls
 * init.
 */
package app.statusbar;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar set-up of a screen, over ImmersionBar: configure, then apply().
 */
public class StatusBarHelper {
    private final ImmersionBar immersionBar;

    private StatusBarHelper(Activity activity) {
        immersionBar = ImmersionBar.with(activity);
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /**
     * A light status bar has dark icons and text.
     */
    public StatusBarHelper setLightStatusBar(boolean light) {
        // Passing true asks ImmersionBar for dark status-bar font; the change reaches the window
        // only when apply() runs.
        immersionBar.statusBarDarkFont(light);
        return this;
    }

    public void apply() {
        immersionBar.init();
    }
}
