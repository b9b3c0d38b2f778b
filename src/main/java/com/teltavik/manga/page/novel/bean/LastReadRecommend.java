/*
 * Wraps the list of suggested books, which is read through its only getter.
 */
package com.teltavik.manga.page.novel.bean;

import java.util.List;

/**
 * Books recommended after reading or for a missing book (nc-novel-service/discover/V3/after/recommend).
 */
public class LastReadRecommend {
    private List<BookRecommendBean> items;

    public List<BookRecommendBean> getItems() {
        return items;
    }
}
