/*
 * Second-level recommendation node extending u3007Ooo that holds one book's name, intro, read
 * count, score, state, a list of type strings, library and recommend flags, and progress, chapter
 * and percent values. RootRecommendBean keeps a list of this base type as its child nodes, while
 * this class reports no children of its own.
 */
package com.landerel.lite.model;

import java.util.List;

import u3007ou30070Ou30070O.u3007oO.O8u3007oO8u300788.O8u3007oO8u300788.O8u3007oO8u300788.u3007O8.u3007Ooo.u3007Ooo;

public class SecondRecommendBean extends u3007Ooo {
    private int bookId;
    private String bookName;
    private String intro;
    /**
     * nowReadCount and score are kept as text, so callers get them back exactly as set, with no
     * numeric parsing here.
     */
    private String nowReadCount;
    private String score;
    private int state;
    private String stateName;
    private List<String> types;
    private boolean onLibrary;
    private boolean isRecommend;
    /**
     * progress and chapter are ints and percent is a double, and all three read 0 until set.
     */
    private int progress;
    private int chapter;
    private double percent;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNowReadCount() {
        return nowReadCount;
    }

    public void setNowReadCount(String nowReadCount) {
        this.nowReadCount = nowReadCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public List<String> getTypes() {
        return types;
    }

    public void setTypes(List<String> types) {
        this.types = types;
    }

    public boolean isOnLibrary() {
        return onLibrary;
    }

    public void setOnLibrary(boolean onLibrary) {
        this.onLibrary = onLibrary;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    /**
     * Returns null rather than an empty list, so code walking child nodes must check for null
     * before iterating.
     */
    @Override
    public List<u3007Ooo> getChildNode() {
        return null;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getChapter() {
        return chapter;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }
}
