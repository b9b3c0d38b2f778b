/*
 * Lists the shelf's books; each entry pairs the shelf entry id with the book id, name and cover,
 * which LibraryAdapter shows.
 */
package com.teltavik.manga.page.library.bean;

import java.util.List;

/**
 * The bookshelf page (nc-novel-service//bookshelf/index).
 */
public class LibraryData {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One book on the shelf. libraryId names the shelf entry (bookshelf/del takes it).
     */
    public static class ItemsBean {
        /**
         * LibraryAdapter keys its selection on libraryId, not on bookId.
         */
        private int libraryId;
        private int bookId;
        private String bookName;
        private String cover;

        public int getLibraryId() {
            return libraryId;
        }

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
