/*
 * Serializable ViewBean that wraps a single DiscoverModel.Items value behind a plain getter and
 * setter.
 */
package com.teltavik.manga.page.discover.bean;

import com.landerel.lite.model.ViewBean;

public class SearchHotV2Bean implements ViewBean {
    private DiscoverModel.Items items;

    public DiscoverModel.Items getItems() {
        return items;
    }

    public void setItems(DiscoverModel.Items items) {
        this.items = items;
    }
}
