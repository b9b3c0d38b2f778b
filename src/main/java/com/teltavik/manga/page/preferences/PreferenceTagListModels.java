/*
 * Carries the user's list of preference tag ids, set once in the constructor and read back
 * unchanged.
 */
package com.teltavik.manga.page.preferences;

import java.util.List;

/**
 * The user's chosen preference tag ids, read from nc-user-service/account/get/preference and sent
 * to .../set/preference.
 */
public class PreferenceTagListModels {
    private List<Integer> tagIdList;

    public PreferenceTagListModels(List<Integer> tagIdList) {
        this.tagIdList = tagIdList;
    }

    public List<Integer> getTagIdList() {
        return tagIdList;
    }
}
