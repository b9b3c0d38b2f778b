/*
 * Carries a list of suggested books, each with its id, name, cover reference and intro text,
 * exposed through getters only and never changed here.
 */
package com.teltavik.manga.page.library.bean;

import java.util.List;

/**
 * Books the library suggests (nc-novel-service/book/library/recommend).
 */
public class GuessData {
    /**
     * Not initialised here, so getItems returns null until something sets the field, with no
     * empty-list fallback.
     */
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int bookId;
        private String bookName;
        private String cover;
        private String intro;

        public int getBookId() {
            return bookId;
        }

        public String getBookName() {
            return bookName;
        }

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }
    }
}
