/*
 * One genre. GenresTabFragment builds a page from cid and type, and uses name both as the tab text
 * and when matching in selectTab.
 */
package com.teltavik.manga.page.genres.bean;

/**
 * One genres tab (nc-novel-service/categoryTag/index).
 */
public class GenresTagBean {
    /** The category id and genre type that categoryTag/list/category takes as cid and type. */
    private int cid;
    private int type;
    private String name;

    public int getCid() {
        return cid;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
