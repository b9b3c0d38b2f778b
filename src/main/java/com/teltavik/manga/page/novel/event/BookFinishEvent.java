/*
 * Carries only the book id, so a receiver can ignore events for a different open book.
 */
package com.teltavik.manga.page.novel.event;

/**
 * Posted when the reader of bookId should close because the book was read to its end.
 */
public class BookFinishEvent {
    public int bookId;

    public BookFinishEvent(int bookId) {
        this.bookId = bookId;
    }
}
