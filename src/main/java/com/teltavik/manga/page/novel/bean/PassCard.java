/*
 * Two read-only counts of free passes, general and special; nothing here combines them.
 */
package com.teltavik.manga.page.novel.bean;

/**
 * The user's free passes for a book (nc-user-service/account/freePass/count).
 */
public class PassCard {
    private int general;
    private int special;

    public int getGeneral() {
        return general;
    }

    public int getSpecial() {
        return special;
    }
}
