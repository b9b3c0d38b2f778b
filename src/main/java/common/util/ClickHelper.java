/*
 * Thin wrapper over utilcode's single debouncing, so callers can throttle a view's clicks through
 * one project helper.
 */
package common.util;

import android.view.View;

import com.blankj.utilcode.util.ClickUtils;

public class ClickHelper {

    /**
     * Sets the click listener; clicks closer together than intervalMs count once.
     */
    public static void throttleClick(View view, long intervalMs, View.OnClickListener listener) {
        ClickUtils.applySingleDebouncing(view, intervalMs, listener);
    }
}
