/*
 * Plain holder of one book's reading position, with a setter for each progress field; bookName and
 * cover can only be read.
 */
package com.teltavik.manga.base.db.beans;

/**
 * One book's reading progress: the chapter (progress) and the position inside it (percent). The
 * reading history (nc-novel-service/bookshelf/read/history) also names the book.
 */
public class ReadHistoryBean {
    private int bookId;
    private int progress;
    private double percent;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    /**
     * These have no setters, so code here only reads them, and they stay null until filled.
     */
    private String bookName;
    private String cover;

    public String getBookName() {
        return bookName;
    }

    public String getCover() {
        return cover;
    }
}
