package com.teltavik.manga.page.main.preferences;

/**
 * One reading-preference tag (nc-novel-service/categoryTag/listAllTag).
 */
public class PreferenceTagsModel {
}
