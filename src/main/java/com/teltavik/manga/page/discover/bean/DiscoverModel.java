/*
 * The outer class holds no fields. All the data sits in the nested Items, a list of InnerItems
 * that each give a book's id, name and cover.
 */
package com.teltavik.manga.page.discover.bean;

import java.util.List;

/**
 * The discover home layout (nc-novel-service/discover/V3/index). Items is also the payload of
 * the search hot lists (SearchHotV2Bean).
 */
public class DiscoverModel {

    /**
     * A static nested class, so it can be parsed and used on its own, without a DiscoverModel.
     */
    public static class Items {
        private List<InnerItems> bookInfoItems;

        public List<InnerItems> getBookInfoItems() {
            return bookInfoItems;
        }

        /** One book of a list: what the search screen shows of it. */
        public static class InnerItems {
            private int bookId;
            private String bookName;
            private String cover;

            public int getBookId() {
                return bookId;
            }

            public String getBookName() {
                return bookName;
            }

            public String getCover() {
                return cover;
            }
        }
    }
}
