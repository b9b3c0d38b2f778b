/*
 * Singleton that reads and writes the reader's text settings through SpUtils on every call and
 * keeps no state of its own. It combines those settings with the screen size into pixel measures
 * for laying out pages: the paint and line height for the text, and the width, top and height of
 * the box it must fit. The header and footer room depends on ReadPrefs' page mode.
 */
package com.teltavik.manga.page.novel.reader;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.page.novel.setting.ReadPrefs;

import app.util.SpUtils;

/**
 * The reader's text style (font size in sp, line spacing in tenths of a line added, brightness)
 * and the page's text box, which together decide how a chapter's text is cut into pages.
 */
public class ReaderStyle {

    public static final int DEFAULT_FONT_SIZE = 18;
    public static final int DEFAULT_LINE_SPACING = 5;
    /** Margins around a page's text and the room the header and footer take, in dp. */
    private static final int MARGIN_DP = 20;
    private static final int HEADER_FOOTER_DP = 64;

    private static final ReaderStyle INSTANCE = new ReaderStyle();

    public static ReaderStyle getInstance() {
        return INSTANCE;
    }

    public int getFontSize() {
        return SpUtils.getInt("read_font_size", DEFAULT_FONT_SIZE);
    }

    public void setFontSize(int fontSize) {
        SpUtils.put("read_font_size", fontSize);
    }

    public int getLineSpacing() {
        return SpUtils.getInt("read_line_spacing", DEFAULT_LINE_SPACING);
    }

    public void setLineSpacing(int lineSpacing) {
        SpUtils.put("read_line_spacing", lineSpacing);
    }

    /** 0..1, or below 0 to follow the system. */
    public float getBrightness() {
        // Stored as a whole percent; the default of -100 reads as -1, which means follow the
        // system.
        return SpUtils.getInt("read_brightness", -100) / 100f;
    }

    public void setBrightness(float brightness) {
        // Rounded to hundredths, so 0.456 is kept as 46 and read back as 0.46, then applied at
        // once to the top activity.
        SpUtils.put("read_brightness", Math.round(brightness * 100));
        applyStyle();
    }

    /** Sets the reading window's brightness. */
    public void applyStyle() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            // Any negative value hands brightness back to the system setting.
            params.screenBrightness = getBrightness() < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : getBrightness();
            activity.getWindow().setAttributes(params);
        }
    }

    public TextPaint textPaint(boolean title) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // Titles are 4 sp larger than body text and bold.
        paint.setTextSize(px(TypedValue.COMPLEX_UNIT_SP, title ? getFontSize() + 4 : getFontSize()));
        paint.setTypeface(title ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return paint;
    }

    public float lineHeight(boolean title) {
        // Line height is the text size times 1.2, plus a tenth for each spacing step. At spacing
        // 5, a 36 px text size gives 36 × 1.7 = 61.2 px.
        return textPaint(title).getTextSize() * (1.2f + getLineSpacing() / 10f);
    }

    public float margin() {
        return px(TypedValue.COMPLEX_UNIT_DIP, MARGIN_DP);
    }

    public int textWidth() {
        return (int) (metrics().widthPixels - 2 * margin());
    }

    /** Where a page's text box starts: below the header, which page mode 1 does not show. */
    public float textTop() {
        // At a density of 3 the margin is 60 px, so the text starts at 60 + 96 = 156 px, or at 60
        // px in page mode 1.
        return margin() + (ReadPrefs.getInstance().getPageMode() == 1 ? 0 : px(TypedValue.COMPLEX_UNIT_DIP, HEADER_FOOTER_DP / 2f));
    }

    /** Page mode 1 shows no header and footer, so its pages take their room. */
    public int textHeight() {
        float header = ReadPrefs.getInstance().getPageMode() == 1 ? 0 : px(TypedValue.COMPLEX_UNIT_DIP, HEADER_FOOTER_DP);
        // At a density of 3 on a screen 2340 px tall this gives 2340 - 120 - 192 = 2028 px, or
        // 2220 px in page mode 1.
        return (int) (metrics().heightPixels - 2 * margin() - header);
    }

    private static DisplayMetrics metrics() {
        return Utils.getApp().getResources().getDisplayMetrics();
    }

    private static float px(int unit, float value) {
        return TypedValue.applyDimension(unit, value, metrics());
    }
}
