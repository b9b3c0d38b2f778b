/*
 * Read-only id, name and cover of one suggested book; FreePassDialog lists the names one per line.
 */
package com.teltavik.manga.page.novel.bean;

/**
 * One recommended book (nc-novel-service/book/quit/recommend).
 */
public class BookRecommendBean {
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
