package com.teltavik.manga.page.library.bean;

import java.util.List;

/**
 * Books the library suggests (nc-novel-service/book/library/recommend).
 */
public class GuessData {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int bookId;

        public int getBookId() {
            return bookId;
        }
    }
}
