/*
 * Holds a banner's cover and book id; DiscoverIndexBannerView loads the cover and makes a banner
 * clickable only for a positive id.
 */
package com.teltavik.manga.page.discover.bean;

/**
 * One discover banner (nc-novel-service/discover/banner).
 */
public class DiscoverBannerBean {
    private String cover;
    /** The book the banner opens; 0 for a banner of no book. */
    private int bookId;

    public String getCover() {
        return cover;
    }

    public int getBookId() {
        return bookId;
    }
}
