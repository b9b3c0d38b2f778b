/*
 * Holds an award amount and an award type code with plain accessors that store any int as given,
 * negative values included, without checks.
 */
package com.teltavik.manga.page.novel.bean;

/**
 * Award amount and type code, both 0 when never set.
 */
public class AddBookshelf {

    private int awardAmount;
    private int awardType;

    public int getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(int awardAmount) {
        this.awardAmount = awardAmount;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }
}
