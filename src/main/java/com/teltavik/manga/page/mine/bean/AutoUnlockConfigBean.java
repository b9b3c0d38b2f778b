/*
 * Holds a book id and its auto-unlock flag; the id can only be read and the flag only written.
 */
package com.teltavik.manga.page.mine.bean;

/**
 * One book's auto-unlock setting (nc-novel-service/book/chapter/unlock/config).
 */
public class AutoUnlockConfigBean {
    private int bookId;
    private boolean checked;

    public int getBookId() {
        return bookId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
