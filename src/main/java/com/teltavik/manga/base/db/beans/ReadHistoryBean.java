package com.teltavik.manga.base.db.beans;

/**
 * One book's reading progress: the chapter (progress) and the position inside it (percent).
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
}
