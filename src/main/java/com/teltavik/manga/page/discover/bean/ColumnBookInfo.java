/*
 * A bean for one page of column books; each ColumnBookItem holds a book's id, name, cover, intro
 * and read count.
 */
package com.teltavik.manga.page.discover.bean;

import java.util.List;

/**
 * One page of a discover column's books (nc-novel-service/discover/V3/column/detail). offset is
 * sent back to get the next page.
 */
public class ColumnBookInfo {
    private List<ColumnBookItem> bookInfoItems;
    /**
     * Boxed, so it can be null where a primitive field would hold 0.
     */
    private Double offset;

    public List<ColumnBookItem> getBookInfoItems() {
        return bookInfoItems;
    }

    public Double getOffset() {
        return offset;
    }

    public static class ColumnBookItem {
        /**
         * A long here, while the other discover beans hold bookId as int.
         */
        private long bookId;
        private String bookName;
        private String cover;
        private String intro;
        private String nowReadCount;

        public long getBookId() {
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

        public String getNowReadCount() {
            return nowReadCount;
        }
    }
}
