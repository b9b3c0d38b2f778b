/*
 * Holds one page of a chapter for the reader: its lines of text, its page type and, for an unlock
 * page, the preview and prices, plus where the page sits in the chapter. ChapterCacheManager fills
 * it and ChapterPage groups these pages by chapter; the class itself only stores values.
 */
package app.novel.reader.page.novel.cache;

import java.util.List;

import com.blankj.utilcode.util.CollectionUtils;
import com.landerel.lite.model.TextLine;
import com.landerel.lite.model.TextPageType;

// 章节内容
public class ChapterInfo {
    /**
     * progress is a String, while chapter and percent hold the position as numbers.
     */
    private String progress;
    /**
     * title is the chapter's name, repeated on every page of the chapter.
     */
    private String title;
    /**
     * Each line holds its text and vertical position; an unlock page gets an empty list.
     */
    private List<TextLine> lines;
    /**
     * type is a TextPageType value, written through setType and read through getPageType;
     * ChapterCacheManager uses TXT for text pages and UNLOCK for the paywall page.
     */
    private int type;
    /**
     * titleLines is stored apart from lines; nothing here checks it against the isTitle flags.
     */
    private int titleLines;
    private String previewContent; //预览内容
    /**
     * chapter is the chapter number from the catalogue entry, shared by all of its pages.
     */
    private int chapter;
    /**
     * percent is the page index over the page count, so the first page is 0 and the last is below
     * 1.
     */
    private double percent;

    /**
     * needCoin, needPassCard and needBonus stay 0 unless set.
     */
    private int needCoin;
    private int needPassCard;
    private int needBonus;
    /**
     * position is the page's index within its chapter, starting at 0.
     */
    private int position;
    private boolean inAds;

    private int bookId;
    /**
     * height is stored and returned as given; nothing in this class computes it.
     */
    private int height;
    /** Where the page starts in the chapter's text, in characters. */
    private int offset;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns "" when lines is null or empty. Otherwise each line's text is followed by
     * one space, so lines "a" and "b" give "a b " with a trailing space.
     */
    public String getContent() {
        if (CollectionUtils.isEmpty(lines))
            return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (TextLine textBean : lines) {
            stringBuilder.append(textBean.getText()).append(" ");
        }
        return stringBuilder.toString();
    }

    public List<TextLine> getLines() {
        return lines;
    }

    public void setLines(List<TextLine> lines) {
        this.lines = lines;
    }

    @TextPageType
    public int getPageType() {
        return type;
    }

    public void setType(@TextPageType int type) {
        this.type = type;
    }

    /**
     * needCoin is read back as getCoinCost, and needBonus as getBonusCost.
     */
    public int getCoinCost() {
        return needCoin;
    }

    public void setNeedCoin(int needCoin) {
        this.needCoin = needCoin;
    }

    public int getNeedPassCard() {
        return needPassCard;
    }

    public void setNeedPassCard(int needPassCard) {
        this.needPassCard = needPassCard;
    }

    public int getBonusCost() {
        return needBonus;
    }

    public void setNeedBonus(int needBonus) {
        this.needBonus = needBonus;
    }

    public int getTitleLines() {
        return titleLines;
    }

    public void setTitleLines(int titleLines) {
        this.titleLines = titleLines;
    }

    public String getPreviewContent() {
        return previewContent;
    }

    public void setPreviewContent(String previewContent) {
        this.previewContent = previewContent;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isInAds() {
        return inAds;
    }

    public void setInAds(boolean inAds) {
        this.inAds = inAds;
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

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
