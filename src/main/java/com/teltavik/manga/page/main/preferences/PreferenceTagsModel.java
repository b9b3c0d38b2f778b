/*
 * One tag: its numeric id, which PreferenceTagAdapter stores when the tag is checked, and its
 * display name.
 */
package com.teltavik.manga.page.main.preferences;

/**
 * One reading-preference tag (nc-novel-service/categoryTag/listAllTag).
 */
public class PreferenceTagsModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
