package com.landerel.lite.model;

/**
 * Wraps one DiscoverModel.Items so it can be listed as a ViewBean.
 */
public class SearchHotV2Bean implements ViewBean {
    private DiscoverModel.Items items;

    public DiscoverModel.Items getItems() {
        return items;
    }

    public void setItems(DiscoverModel.Items items) {
        this.items = items;
    }
}
