/*
 * Carries a book's detail and chapter list to the reader. Fields without setters are only ever
 * read, so they come from the parsed response; shelf state, reading position and unlock state have
 * setters because the app changes them after actions on the device.
 * ReadProgressRecorder.saveProgress writes progress and percent here as the reader moves through
 * the book.
 */
package com.teltavik.manga.page.novel.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A book with its catalogue (nc-novel-service/book/detail). progress is the chapter read last and
 * percent the position inside it. Serializable because ReadLastActivity.start passes it on.
 */
public class BookDetailsBean implements Serializable {
    private int bookId;
    private String bookName;
    private String author;
    private String cover;
    private String intro;
    private String stateName;
    private List<String> types;
    private boolean isFree;
    private int freeChapter;
    private boolean onBookshelf;
    private int progress;
    /**
     * Taken from the matching cached page's percent by ReadProgressRecorder, or 0 when the chapter
     * has no cached pages.
     */
    private double percent;
    private boolean coinUnlocked;
    private int countAdUnlocked;
    /**
     * Chapter N sits at index N - 1, and ReadProgressRecorder relies on that order. Because the
     * list is serialized with the book, its elements must be Serializable, as CataloguesBean is.
     */
    private List<CataloguesBean> catalogues;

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

    public String getIntro() {
        return intro;
    }

    public String getStateName() {
        return stateName;
    }

    public List<String> getTypes() {
        return types;
    }

    public boolean getIsFree() {
        return isFree;
    }

    public int getFreeChapter() {
        return freeChapter;
    }

    public boolean isOnBookshelf() {
        return onBookshelf;
    }

    public void setOnBookshelf(boolean onBookshelf) {
        this.onBookshelf = onBookshelf;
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

    public boolean isCoinUnlocked() {
        return coinUnlocked;
    }

    public void setCoinUnlocked(boolean coinUnlocked) {
        this.coinUnlocked = coinUnlocked;
    }

    public int getCountAdUnlocked() {
        return countAdUnlocked;
    }

    public void setCountAdUnlocked(int countAdUnlocked) {
        this.countAdUnlocked = countAdUnlocked;
    }

    public List<CataloguesBean> getCatalogues() {
        return catalogues;
    }
}
