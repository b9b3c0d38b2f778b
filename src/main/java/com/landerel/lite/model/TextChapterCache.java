package com.landerel.lite.model;

import java.util.List;

public class TextChapterCache {
    public List<TextPage> prevTxtChapter, curTxtChapter, nextTxtChapter;
    /**
     * Starts at 1 rather than 0, so the cache never reports zero chapters before setAllChapterSize
     * is called.
     */
    public int allChapterSize = 1;
    public int curChapter;

    public List<TextPage> getPrevTxtChapter() {
        return prevTxtChapter;
    }

    public void setPrevTxtChapter(List<TextPage> prevTxtChapter) {
        this.prevTxtChapter = prevTxtChapter;
    }

    public List<TextPage> getCurTxtChapter() {
        return curTxtChapter;
    }

    public void setCurTxtChapter(List<TextPage> curTxtChapter) {
        this.curTxtChapter = curTxtChapter;
    }

    public List<TextPage> getNextTxtChapter() {
        return nextTxtChapter;
    }

    public void setNextTxtChapter(List<TextPage> nextTxtChapter) {
        this.nextTxtChapter = nextTxtChapter;
    }

    /**
     * Total pages across the three chapters, with a null chapter counting 0. For example, 10
     * current + 3 previous + 4 next = 17.
     */
    public int getChapterPageSize() {
        return getCurChapterPageSize() + getPrevChapterPageSize() + getNextChapterPageSize();
    }

    public int getPrevChapterPageSize() {
        if (prevTxtChapter == null)
            return 0;
        return prevTxtChapter.size();
    }

    public int getCurChapterPageSize() {
        if (curTxtChapter == null)
            return 0;
        return curTxtChapter.size();
    }

    /**
     * False both when curTxtChapter is null and when it is empty.
     */
    public boolean isCurChapterNotEmpty() {
        return getCurChapterPageSize() > 0;
    }

    public int getNextChapterPageSize() {
        if (nextTxtChapter == null)
            return 0;
        return nextTxtChapter.size();
    }

    /**
     * True only when all three lists are set. An empty list still counts as set, unlike in
     * isCurChapterNotEmpty.
     */
    public boolean isNotNull() {
        return prevTxtChapter != null && curTxtChapter != null && nextTxtChapter != null;
    }

    public int getAllChapterSize() {
        return allChapterSize;
    }

    public void setAllChapterSize(int allChapterSize) {
        this.allChapterSize = allChapterSize;
    }

    public int getCurChapter() {
        return curChapter;
    }

    public void setCurChapter(int curChapter) {
        this.curChapter = curChapter;
    }

    @Override
    public String toString() {
        return "TextChapterCache{" +
                "prevTxtChapter=" + prevTxtChapter +
                ", curTxtChapter=" + curTxtChapter +
                ", nextTxtChapter=" + nextTxtChapter +
                '}';
    }
}
