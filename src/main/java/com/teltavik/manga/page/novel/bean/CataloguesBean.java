/*
 * Describes one chapter: its number, its title, whether it can be read now, and its cost in coins
 * or bonus. It travels inside BookDetailsBean's catalogues, which is why it is Serializable.
 */
package com.teltavik.manga.page.novel.bean;

import java.io.Serializable;

/**
 * One chapter entry of a book (1-based chapter). free is also set locally once the chapter is
 * unlocked; previewContent is filled from the catalogue preview request.
 */
public class CataloguesBean implements Serializable {
    /**
     * Unlike the other fields this one is public, so callers may read or write it directly;
     * getChapter returns the same value.
     */
    public int chapter;
    private String name;
    private boolean free;
    private int needCoin;
    private int needBonus;
    private String previewContent;

    public int getChapter() {
        return chapter;
    }

    public String getName() {
        return name;
    }

    public boolean isFree() {
        return free;
    }

    /**
     * Set to true on the device once a chapter is unlocked, so the list can show it as readable
     * without being loaded again.
     */
    public void setFree(boolean free) {
        this.free = free;
    }

    public int getNeedCoin() {
        return needCoin;
    }

    public int getNeedBonus() {
        return needBonus;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public void setPreviewContent(String previewContent) {
        this.previewContent = previewContent;
    }
}
