/*
 * Turns a chapter into the pages the reader shows. getCachedChapters reads the chapter's file and
 * hands its text to paginate, or builds one unlock page for a locked chapter with no file.
 * paginate asks ReaderStyle for the text area and line heights, takes line ranges from wrap and
 * stacks them into pages, so a style change needs a new call.
 */
package app.novel.reader.page.novel.cache;

import android.text.TextPaint;

import com.blankj.utilcode.util.Utils;
import com.landerel.lite.model.TextLine;
import com.landerel.lite.model.TextPageType;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.reader.ReaderStyle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The chapters kept on this device (one text file a chapter, written by BookCacheManager) and
 * their pages: a cached chapter's text is cut into pages for the current ReaderStyle and page
 * mode; a locked chapter that is not cached gets its one paywall page.
 */
public class ChapterCacheManager {

    private static final ChapterCacheManager INSTANCE = new ChapterCacheManager();

    public static ChapterCacheManager getInstance() {
        return INSTANCE;
    }

    public File chapterFile(int bookId, int chapter) {
        // Book 12, chapter 3 maps to <filesDir>/book/12/3.txt.
        return new File(Utils.getApp().getFilesDir(), "book/" + bookId + "/" + chapter + ".txt");
    }

    public boolean hasCache(int bookId, CataloguesBean chapter) {
        return chapterFile(bookId, chapter.getChapter()).isFile();
    }

    /** The chapter's pages; null when a free chapter is not cached yet. */
    public List<ChapterInfo> getCachedChapters(int bookId, CataloguesBean chapter) {
        File file = chapterFile(bookId, chapter.getChapter());
        if (file.isFile()) {
            try {
                return paginate(bookId, chapter, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                // A read failure returns null, the same as a free chapter with no file, so callers
                // cannot tell the two apart.
                return null;
            }
        }
        if (chapter.isFree()) {
            return null;
        }
        List<ChapterInfo> pages = new ArrayList<>();
        ChapterInfo page = newPage(bookId, chapter, TextPageType.UNLOCK);
        page.setPreviewContent(chapter.getPreviewContent());
        page.setNeedCoin(chapter.getNeedCoin());
        page.setNeedBonus(chapter.getNeedBonus());
        page.setLines(new ArrayList<>());
        page.setProgress("1/1");
        pages.add(page);
        return pages;
    }

    /** Cuts the chapter's title and text into lines as wide as the page and the lines into pages. */
    public List<ChapterInfo> paginate(int bookId, CataloguesBean chapter, String text) {
        ReaderStyle style = ReaderStyle.getInstance();
        int width = style.textWidth();
        int height = style.textHeight();
        List<ChapterInfo> pages = new ArrayList<>();
        List<TextLine> lines = new ArrayList<>();
        float top = 0;
        int pageOffset = 0;
        String title = chapter.getName() == null ? "" : chapter.getName();
        // Title lines are placed without the height check; their height is added to top, so the
        // first page's body lines start below them.
        for (int[] line : wrap(title, width, style.textPaint(true))) {
            lines.add(new TextLine(title.substring(line[0], line[1]), top, true));
            top += style.lineHeight(true);
        }
        top += style.lineHeight(false) / 2;
        float lineHeight = style.lineHeight(false);
        for (int[] line : wrap(text, width, style.textPaint(false))) {
            // A line starts a new page when its bottom would pass the text height, but a page
            // never stays empty; with height 100 and line height 20, lines at 0 to 80 fit and the
            // sixth, ending at 120, opens the next page.
            if (top + lineHeight > height && !lines.isEmpty()) {
                pages.add(page(bookId, chapter, lines, pageOffset));
                lines = new ArrayList<>();
                top = 0;
                // The new page's offset is its first line's start in text; the title is not part
                // of text, so offsets count body characters only.
                pageOffset = line[0];
            }
            lines.add(new TextLine(text.substring(line[0], line[1]), top));
            top += lineHeight;
        }
        if (!lines.isEmpty()) {
            pages.add(page(bookId, chapter, lines, pageOffset));
        }
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setPosition(i);
            pages.get(i).setProgress((i + 1) + "/" + pages.size());
            // percent is the share of pages before this one: with 4 pages it is 0, 0.25, 0.5 and
            // 0.75.
            pages.get(i).setPercent((double) i / pages.size());
        }
        return pages;
    }

    /** Start and end of each line: paragraphs at line breaks, lines at the last space that fits. */
    private static List<int[]> wrap(String text, int width, TextPaint paint) {
        List<int[]> lines = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            int paragraphEnd = text.indexOf('\n', start);
            if (paragraphEnd < 0) {
                paragraphEnd = text.length();
            }
            while (start < paragraphEnd) {
                // breakText counts the characters that fit the width; at least 1 is taken so a
                // glyph wider than the page still moves start forward.
                int end = start + Math.max(1, paint.breakText(text, start, paragraphEnd, true, width, null));
                if (end < paragraphEnd) {
                    // Break after the last space past start so a word is not split; the space
                    // stays on the earlier line, and a line with no such space is cut at the
                    // width. With room for 4 characters, "ab cd" gives "ab " and "cd".
                    int space = text.lastIndexOf(' ', end);
                    if (space > start) {
                        end = space + 1;
                    }
                }
                lines.add(new int[]{start, end});
                start = end;
            }
            // Skips the line break itself; an empty paragraph adds no line, so blank lines between
            // paragraphs vanish.
            start = paragraphEnd + 1;
        }
        return lines;
    }

    private static ChapterInfo page(int bookId, CataloguesBean chapter, List<TextLine> lines, int offset) {
        ChapterInfo page = newPage(bookId, chapter, TextPageType.TXT);
        page.setLines(lines);
        page.setOffset(offset);
        return page;
    }

    private static ChapterInfo newPage(int bookId, CataloguesBean chapter, int type) {
        ChapterInfo page = new ChapterInfo();
        page.setBookId(bookId);
        page.setChapter(chapter.getChapter());
        page.setTitle(chapter.getName());
        page.setType(type);
        return page;
    }
}
