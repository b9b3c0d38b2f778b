/*
 * Holds one read-only count of seconds; ReadProgressRecorder keeps the latest copy in
 * readStatistic.
 */
package com.teltavik.manga.page.novel.bean;

/**
 * Today's reading time in seconds (nc-user-service/activity/read/statistic).
 */
public class ReadStatisticBean {
    private int todayReadTime;

    public int getTodayReadTime() {
        return todayReadTime;
    }
}
