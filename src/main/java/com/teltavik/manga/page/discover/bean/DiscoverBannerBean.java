package com.teltavik.manga.page.discover.bean;

/**
 * One discover banner (nc-novel-service/discover/banner).
 */
public class DiscoverBannerBean {
    private String cover;

    public String getCover() {
        return cover;
    }
}
