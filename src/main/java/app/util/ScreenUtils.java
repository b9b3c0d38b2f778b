/*
 * Reads the display width in pixels from the given context's DisplayMetrics.
 */
package app.util;

import android.content.Context;

public class ScreenUtils {

    /** Width of the display in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
