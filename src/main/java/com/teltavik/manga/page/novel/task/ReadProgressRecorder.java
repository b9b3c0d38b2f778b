/*
 * Singleton holding the reading-task state that ReadTaskManager reads. It saves positions to the
 * book in memory, to the local read history and to the backend. The two-argument saveProgress
 * turns an offset into a percent using the chapter's cached pages, then hands on to the
 * four-argument method, which does the saving.
 */
package com.teltavik.manga.page.novel.task;

import com.google.gson.JsonObject;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.ReadStatisticBean;
import com.teltavik.manga.page.novel.bean.ReadTaskBean;
import com.teltavik.manga.page.novel.datasource.ReadTaskTools;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.novel.reader.base.db.ReadHistoryManager;
import app.novel.reader.page.novel.cache.ChapterCacheManager;
import app.novel.reader.page.novel.cache.ChapterInfo;

/**
 * The open book's reading position (kept on the device and sent as its read history) and today's
 * reading tasks with the time read towards them.
 */
public class ReadProgressRecorder {

    private static final ReadProgressRecorder INSTANCE = new ReadProgressRecorder();

    /** Today's reading tasks (task/read/task/list), fewest seconds first. */
    public List<ReadTaskBean> readTaskList = new ArrayList<>();
    /** Today's reading time as the backend counted it (activity/read/statistic). */
    public ReadStatisticBean readStatistic;
    /** Seconds read in this reader since the backend last counted. */
    public int currentReadTime;

    public static ReadProgressRecorder getInstance() {
        return INSTANCE;
    }

    /** The position of the page that starts at offset in the chapter, as the share of its pages before it. */
    public void saveProgress(int chapter, int offset) {
        BookDetailsBean book = ReadTaskTools.currentBook;
        // With no open book, no catalogue, or a chapter past the end of the catalogue, nothing is
        // saved.
        if (book == null || book.getCatalogues() == null || chapter > book.getCatalogues().size()) {
            return;
        }
        // Chapter numbers are 1-based, so chapter N is list entry N - 1.
        CataloguesBean catalogue = book.getCatalogues().get(chapter - 1);
        double percent = 0;
        List<ChapterInfo> pages = ChapterCacheManager.getInstance().getCachedChapters(book.getBookId(), catalogue);
        if (pages != null) {
            for (ChapterInfo page : pages) {
                // Keeps the percent of the last page, in list order, that starts at or before
                // offset. Pages at 0, 1200 and 2500 with percents 0, 0.33 and 0.66 and an offset
                // of 1800 give 0.33.
                if (page.getOffset() <= offset) {
                    percent = page.getPercent();
                }
            }
        }
        saveProgress(chapter, percent, offset, book);
    }

    /** Saves the position of book (the open book when null) here and as its read history. */
    public void saveProgress(int chapter, double percent, int offset, BookDetailsBean book) {
        if (book == null) {
            book = ReadTaskTools.currentBook;
        }
        if (book == null) {
            return;
        }
        // The in-memory book is updated first, so anything reading this bean sees the new position
        // even if the report below fails.
        book.setProgress(chapter);
        book.setPercent(percent);
        ReadHistoryBean history = new ReadHistoryBean();
        history.setBookId(book.getBookId());
        history.setProgress(chapter);
        history.setPercent(percent);
        ReadHistoryManager.getInstance().save(history);
        JsonObject params = new JsonObject();
        params.addProperty("bookId", book.getBookId());
        params.addProperty("chapter", chapter);
        params.addProperty("percent", percent);
        // Sent on the IO scheduler; the response is ignored and a failure is only printed, while
        // the local history has already been written either way.
        ApiManager.getInstance().getApi().reportRead(params)
                .compose(IoScheduler.getScheduler())
                .subscribe(response -> { }, Throwable::printStackTrace);
    }
}
