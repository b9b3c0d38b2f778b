/*
 * Holds the sign-in panel's state: whether today is signed, the streak length, and one ItemsBean
 * per day with its award and signed flag.
 */
package com.teltavik.manga.page.library.bean;

import java.util.List;

/**
 * The daily sign-in panel (nc-user-service/activity/signPanel).
 */
public class DailySignTaskInfo {
    /**
     * Public and without a getter, so callers read the field directly.
     */
    public boolean signedToday;
    /** Days signed in a row. */
    private int signDays;
    /**
     * Only getters exist; nothing in these classes writes the private fields.
     */
    private List<ItemsBean> items;

    public int getSignDays() {
        return signDays;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One day of the panel and the coins it awards.
     */
    public static class ItemsBean {
        private int day;
        private int award;
        private boolean signed;

        public int getDay() {
            return day;
        }

        public int getAward() {
            return award;
        }

        public boolean isSigned() {
            return signed;
        }
    }
}
