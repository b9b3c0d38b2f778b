/*
 * Plain holder for a video reward result: an expiry value, award text, a count of ad unlocks, an
 * award type code, and no-ad countdown and expiry values.
 */
package com.teltavik.manga.page.novel.bean;

public class VideoRewardBean {

    private long expireAt;
    /**
     * award is a String, so it is kept exactly as given, with no numeric checks.
     */
    private String award;
    /**
     * countAdUnlocked, awardType, noAdCountDown and noAdExpireAt are ints and read 0 until set.
     */
    private int countAdUnlocked;
    private int awardType;
    private int noAdCountDown;
    private int noAdExpireAt;


    public long getExpiredAt() {
        return expireAt;
    }

    public void setExpiredAt(long expiredAt) {
        this.expireAt = expiredAt;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public int getCountAdUnlocked() {
        return countAdUnlocked;
    }

    public void setCountAdUnlocked(int countAdUnlocked) {
        this.countAdUnlocked = countAdUnlocked;
    }

    public int getAwardType() {
        return awardType;
    }

    public void setAwardType(int awardType) {
        this.awardType = awardType;
    }

    public int getNoAdCountDown() {
        return noAdCountDown;
    }

    public void setNoAdCountDown(int noAdCountDown) {
        this.noAdCountDown = noAdCountDown;
    }

    public int getNoAdExpireAt() {
        return noAdExpireAt;
    }

    public void setNoAdExpireAt(int noAdExpireAt) {
        this.noAdExpireAt = noAdExpireAt;
    }

}
