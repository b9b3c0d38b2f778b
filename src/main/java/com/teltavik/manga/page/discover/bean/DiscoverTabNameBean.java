/*
 * Pairs a tab's display name with its homepageCode, the same code that DiscoverColumnBean.Column
 * carries.
 */
package com.teltavik.manga.page.discover.bean;

/**
 * One discover tab (nc-novel-service/discover/V3/index/nav/list).
 */
public class DiscoverTabNameBean {
    private String homepageName;
    private int homepageCode;

    public String getHomepageName() {
        return homepageName;
    }

    public int getHomepageCode() {
        return homepageCode;
    }
}
