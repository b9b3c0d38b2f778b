/*
 * Describes one tab by its text, an int image value and an int index. The nested TabIndex
 * constants number five tabs from 0 to 4.
 */
package com.landerel.lite.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TabBean {
    private String tabText;
    private int tabImage, tabIndex;

    /**
     * This is the only constructor, so every instance starts with text, image and index supplied.
     */
    public TabBean(String tabText, int tabImage, int tabIndex) {
        this.tabText = tabText;
        this.tabImage = tabImage;
        this.tabIndex = tabIndex;
    }

    public int getTabImage() {
        return tabImage;
    }

    public void setTabImage(int tabImage) {
        this.tabImage = tabImage;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getTabText() {
        return tabText;
    }

    public void setTabText(String tabText) {
        this.tabText = tabText;
    }

    /**
     * Source-retained int constants 0 to 4, one per tab; the annotation itself is dropped after
     * compiling.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TabIndex {
        int TAB_DISCOVER = 0;
        int TAB_SEARCH = 1;
        int TAB_LIBRARY = 2;
        int TAB_INBOX = 3;
        int TAB_ME = 4;
    }
}
