/*
 * Each constructor fills one part and sets the type to match, leaving the other part null, so
 * getBackgroundType tells which getter has a value. Callers should check the type before reading
 * either part.
 */
package com.teltavik.manga.page.novel.bean;

/**
 * The reading page background: either an image from nc-novel-service/book/background/list or one
 * of the built-in colour styles.
 */
public class BookBackgroundBean {
    /**
     * Set only by the constructors: BACKGROUND_IMAGE means backgroundImage is filled, and
     * BACKGROUND_COLOR means backgroundColor is.
     */
    private BookBackgroundType backgroundType;
    /**
     * Null for a colour background.
     */
    private BackgroundImage backgroundImage;
    /**
     * Null for an image background.
     */
    private BackgroundColor backgroundColor;

    public BookBackgroundBean(BackgroundImage backgroundImage) {
        this.backgroundType = BookBackgroundType.BACKGROUND_IMAGE;
        this.backgroundImage = backgroundImage;
    }

    public BookBackgroundBean(BackgroundColor backgroundColor) {
        this.backgroundType = BookBackgroundType.BACKGROUND_COLOR;
        this.backgroundColor = backgroundColor;
    }

    public BookBackgroundType getBackgroundType() {
        return backgroundType;
    }

    public BackgroundImage getBackgroundImage() {
        return backgroundImage;
    }

    public BackgroundColor getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Which of the two parts a bean holds.
     */
    public enum BookBackgroundType {
        BACKGROUND_COLOR, BACKGROUND_IMAGE
    }

    /**
     * Carried by each BackgroundColor to name its style.
     */
    public enum PageStyleType {
        BG_0, BG_1, BG_2, BG_3, BG_4
    }

    /**
     * bgTextColor is a colour string such as "#333333".
     */
    public static class BackgroundImage {
        private String bgImg;
        private String bgTextColor;

        public String getBgImg() {
            return bgImg;
        }

        public String getBgTextColor() {
            return bgTextColor;
        }
    }

    /**
     * bgResource and textColor are colour resource ids. A bgDarkMode of 0 means the page uses the
     * default reading text colour.
     */
    public static class BackgroundColor {
        private int bgResource;
        private int textColor;
        private int bgDarkMode;
        private PageStyleType pageStyleType;

        /**
         * The four values are stored as given; the class checks none of them.
         */
        public BackgroundColor(int bgResource, int textColor, int bgDarkMode, PageStyleType pageStyleType) {
            this.bgResource = bgResource;
            this.textColor = textColor;
            this.bgDarkMode = bgDarkMode;
            this.pageStyleType = pageStyleType;
        }

        public int getBgResource() {
            return bgResource;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getBgDarkMode() {
            return bgDarkMode;
        }

        public PageStyleType getPageStyleType() {
            return pageStyleType;
        }
    }
}
