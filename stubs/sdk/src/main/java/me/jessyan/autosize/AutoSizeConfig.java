// Stands in for AndroidAutoSize's me.jessyan.autosize.AutoSizeConfig (no registry serves the
// library): holds the screen size that AutoSizeCompat scales against.
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeConfig {
    private static volatile AutoSizeConfig sInstance;

    private int mScreenWidth;
    private int mScreenHeight;

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    public AutoSizeConfig setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
        return this;
    }

    public AutoSizeConfig setScreenHeight(int screenHeight) {
        mScreenHeight = screenHeight;
        return this;
    }

    /**
     * The width set last, or the display's width in pixels while none has been set.
     */
    public int getScreenWidth() {
        return mScreenWidth > 0 ? mScreenWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return mScreenHeight > 0 ? mScreenHeight : Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
