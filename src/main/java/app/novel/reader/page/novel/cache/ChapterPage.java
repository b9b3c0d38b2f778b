/*
 * Holds the page lists of three neighbouring chapters, previous, current and next, so the reader
 * can page across chapter borders. Counts treat a null list as zero pages, and positions run
 * across the three lists in that order, so the current chapter's pages start after the previous
 * chapter's.
 */
package app.novel.reader.page.novel.cache;

import java.util.List;

public class ChapterPage {
    /**
     * Each list is null until its chapter is loaded; isPrevLoaded and isNextLoaded test exactly
     * that, and an empty list counts as loaded.
     */
    public List<ChapterInfo> prevTxtChapter, curTxtChapter, nextTxtChapter;
    /**
     * Starts at 1 rather than 0, so the cache never reports zero chapters before setAllChapterSize
     * is called.
     */
    public int allChapterSize = 1;
    /**
     * curChapter is stored as given by setCurrentChapter; no method here moves it.
     */
    public int curChapter;

    public List<ChapterInfo> getPrevList() {
        return prevTxtChapter;
    }

    public void setPrevList(List<ChapterInfo> prevTxtChapter) {
        this.prevTxtChapter = prevTxtChapter;
    }

    public List<ChapterInfo> getCurList() {
        return curTxtChapter;
    }

    public void setCurList(List<ChapterInfo> curTxtChapter) {
        this.curTxtChapter = curTxtChapter;
    }

    public List<ChapterInfo> getNextList() {
        return nextTxtChapter;
    }

    public void setNextList(List<ChapterInfo> nextTxtChapter) {
        this.nextTxtChapter = nextTxtChapter;
    }

    /**
     * Total pages across the three chapters, with a null chapter counting 0. For example, 10
     * current + 3 previous + 4 next = 17.
     */
    public int getChapterPageSize() {
        return getCurPageCount() + getPrevPageCount() + getNextChapterPageSize();
    }

    public int getPrevPageCount() {
        if (prevTxtChapter == null)
            return 0;
        return prevTxtChapter.size();
    }

    public int getCurPageCount() {
        if (curTxtChapter == null)
            return 0;
        return curTxtChapter.size();
    }

    /**
     * False both when curTxtChapter is null and when it is empty.
     */
    public boolean isCurChapterNotEmpty() {
        return getCurPageCount() > 0;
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
    public boolean isValid() {
        return prevTxtChapter != null && curTxtChapter != null && nextTxtChapter != null;
    }

    public int getChapterCount() {
        return allChapterSize;
    }

    /**
     * Replaces the starting value of 1 with whatever total the caller supplies.
     */
    public void setChapterCount(int allChapterSize) {
        this.allChapterSize = allChapterSize;
    }

    public int getCurrentChapter() {
        return curChapter;
    }

    public void setCurrentChapter(int curChapter) {
        this.curChapter = curChapter;
    }

    public boolean isPrevLoaded() {
        return prevTxtChapter != null;
    }

    public boolean isNextLoaded() {
        return nextTxtChapter != null;
    }

    /** The position of the current chapter's first page in the three chapters' pages. */
    public int getStartPosition() {
        // With 3 pages in the previous chapter the current chapter's first page is at position 3,
        // or at 0 when the previous chapter is null.
        return getPrevPageCount();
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
