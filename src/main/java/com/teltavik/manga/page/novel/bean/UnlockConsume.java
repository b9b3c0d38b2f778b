/*
 * Holds one chapter-unlock option's counts, discount and coin cost as public ints, and turns
 * unlockChapterNum into a readable label.
 */
package com.teltavik.manga.page.novel.bean;

import com.landerel.lite.model.ViewBean;

/**
 * 解锁章节描述、花费
 */
public class UnlockConsume implements ViewBean {
    public int unlockType;
    public int unlockChapterNum;
    public int discount;
    public int chapterNum;
    public int coinConsume;

    /**
     * -1 stands for every remaining chapter; 5 gives "5 chapters".
     */
    public String getUnlockTypeDes() {
        if (unlockChapterNum == -1)
            return "All remaining chapters";
        // Any other value, including 0 or 1, becomes a plain count, so 1 reads "1 chapters".
        return unlockChapterNum + " chapters";
    }

}
