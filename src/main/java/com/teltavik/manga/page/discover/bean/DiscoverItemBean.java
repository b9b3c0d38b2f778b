/*
 * Holds a book's id, name and cover; GenresBookAdapter shows the name and cover and opens the book
 * by its id.
 */
package com.teltavik.manga.page.discover.bean;

/**
 * One book in a discover list.
 */
public class DiscoverItemBean {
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
