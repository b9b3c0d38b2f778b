package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.novel.adapter.ChapterAdapter;
import com.teltavik.manga.page.novel.widget.BookPageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import app.network.TestBackend;
import app.novel.reader.page.novel.cache.ChapterInfo;

/**
 * The reader as a user meets it from the app's start: the book opens at its first chapter, laid
 * out into pages that show.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {
    private Application app;

    @Before
    public void start() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
    }

    private ReadBookActivity openBook(int bookId, int chapter) throws Exception {
        Activity main = AppDriver.launchToMain(app, (name, screen) -> { });
        ReadBookActivity.start(main, bookId, chapter);
        ReadBookActivity reader = (ReadBookActivity) AppDriver.openNext(app);
        AppDriver.until("the first pages show", () -> pages(reader).getItemCount() > 0);
        return reader;
    }

    private static ChapterAdapter pages(ReadBookActivity reader) {
        return (ChapterAdapter) ((BookPageView) reader.findViewById(R.id.rv_page)).getAdapter();
    }

    @Test
    public void openAndReadTheFirstChapter() throws Exception {
        ReadBookActivity reader = openBook(1, 1);
        ChapterInfo first = pages(reader).getItem(0);
        assertEquals(1, first.getChapter());
        assertTrue(first.getLines().get(0).isTitle());
        assertTrue(first.getContent().contains("The storm came in sideways"));
        assertEquals("Chapter 1 The Storm", ((TextView) reader.findViewById(R.id.tv_title_header)).getText().toString());
        assertTrue(AppDriver.visibleText(reader.getWindow().getDecorView()).toString(), ((TextView) reader.findViewById(R.id.tv_progress_footer)).getText().toString().startsWith("1/"));
    }
}
