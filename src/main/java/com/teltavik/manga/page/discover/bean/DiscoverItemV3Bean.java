/*
 * A category page: its DiscoverItemBean books plus an offset, which is boxed so it can be null.
 */
package com.teltavik.manga.page.discover.bean;

import java.util.List;

/**
 * One page of a category's books (nc-novel-service/categoryTag/list/category). offset is sent
 * back to get the next page.
 */
public class DiscoverItemV3Bean {
    private List<DiscoverItemBean> bookInfoItems;
    private Double offset;

    public List<DiscoverItemBean> getBookInfoItems() {
        return bookInfoItems;
    }

    public Double getOffset() {
        return offset;
    }
}
