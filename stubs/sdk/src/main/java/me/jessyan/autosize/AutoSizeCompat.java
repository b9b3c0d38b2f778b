// Stands in for AndroidAutoSize's me.jessyan.autosize.AutoSizeCompat (no registry serves the
// library): sets the density of a Resources so that the screen is sizeInDp wide (or high).
package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        int screenSize = isBaseOnWidth ? config.getScreenWidth() : config.getScreenHeight();
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        float targetDensity = screenSize / sizeInDp;
        // Text keeps the user's font scale relative to the density.
        float targetScaledDensity = targetDensity * (system.scaledDensity / system.density);
        DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = targetDensity;
        metrics.densityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
        metrics.scaledDensity = targetScaledDensity;
    }
}
