/*
 * Top-level recommendation node carrying a book id, a cover and a recommend flag, extending
 * O8u3007oO8u300788. Its getChildNode override returns the same list held in
 * secondRecommendBeanData, so setting that list also sets the node's children. SecondRecommendBean
 * extends u3007Ooo and can therefore fill that list.
 */
package com.landerel.lite.model;

import java.util.List;

import u3007ou30070Ou30070O.u3007oO.O8u3007oO8u300788.O8u3007oO8u300788.O8u3007oO8u300788.u3007O8.u3007Ooo.O8u3007oO8u300788;
import u3007ou30070Ou30070O.u3007oO.O8u3007oO8u300788.O8u3007oO8u300788.O8u3007oO8u300788.u3007O8.u3007Ooo.u3007Ooo;

public class RootRecommendBean extends O8u3007oO8u300788 {
    private int bookId;
    private String cover;
    private boolean isRecommend;
    private List<u3007Ooo> secondRecommendBeanData;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    /**
     * Returns the stored list itself, so it is null until setSecondRecommendBeanData is called.
     */
    @Override
    public List<u3007Ooo> getChildNode() {
        return secondRecommendBeanData;
    }

    public void setSecondRecommendBeanData(List<u3007Ooo> secondRecommendBeanData) {
        this.secondRecommendBeanData = secondRecommendBeanData;
    }

    public List<u3007Ooo> getSecondRecommendBeanData() {
        return secondRecommendBeanData;
    }
}
