/*
 * Read-only holder of one result's id, name, author and cover. With no setters and no constructor
 * arguments, the fields keep their defaults unless something sets them by reflection.
 */
package com.teltavik.manga.page.search.bean;

/**
 * One search result (nc-novel-service/search/book).
 */
public class SearchBookBean {
    private int bookId;
    private String bookName;
    private String author;
    private String cover;

    public int getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getAuthor() {
        return author;
    }

    public String getCover() {
        return cover;
    }
}
