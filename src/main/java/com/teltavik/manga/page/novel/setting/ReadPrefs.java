/*
 * Singleton over SpUtils keys with no cached state, so every getter reads the stored value afresh.
 * getBookBackground builds the page colours from the night flag each time it is called.
 */
package com.teltavik.manga.page.novel.setting;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookBackgroundBean;

import app.util.SpUtils;

/**
 * The reader's saved settings: day or night, the page mode (1 flip, 2 vertical scroll, 0 slide),
 * the mode used before auto-read, and whether the first-run guides are still to show.
 */
public class ReadPrefs {

    private static final ReadPrefs INSTANCE = new ReadPrefs();

    public static ReadPrefs getInstance() {
        return INSTANCE;
    }

    public boolean isNightMode() {
        return SpUtils.getBoolean("read_night_mode", false);
    }

    public void setNightMode(boolean night) {
        SpUtils.put("read_night_mode", night);
    }

    public int getPageMode() {
        return SpUtils.getInt("read_page_mode", 1);
    }

    public void setPageMode(int pageMode) {
        SpUtils.put("read_page_mode", pageMode);
    }

    public int getLastPageMode() {
        // Until a mode has been saved here, this falls back to the current page mode.
        return SpUtils.getInt("read_last_page_mode", getPageMode());
    }

    public void setLastPageMode(int pageMode) {
        SpUtils.put("read_last_page_mode", pageMode);
    }

    /** True the first time it is asked (per page mode change), false after. */
    public boolean isShowModeGuide() {
        return once("read_mode_guide_shown");
    }

    public boolean isShowReadGuide() {
        return once("read_guide_shown");
    }

    public BookBackgroundBean getBookBackground() {
        boolean night = isNightMode();
        // Night picks the night background and font colours with BG_4, and day picks the day
        // colours with BG_0; a new bean is made on every call.
        return new BookBackgroundBean(new BookBackgroundBean.BackgroundColor(
                night ? R.color.book_page_bg_night : R.color.book_page_bg,
                night ? R.color.book_page_font_night : R.color.book_page_font,
                night ? 1 : 0,
                night ? BookBackgroundBean.PageStyleType.BG_4 : BookBackgroundBean.PageStyleType.BG_0));
    }

    private static boolean once(String key) {
        // Reading the flag also sets it, so only the first call for a key ever returns true, for
        // as long as the stored data lasts.
        boolean shown = SpUtils.getBoolean(key, false);
        SpUtils.put(key, true);
        return !shown;
    }
}
