/*
 * Tests the reading history screen against the test backend. Reading progress is reported for
 * three books through the API, then the history is opened from the library tab's icon. The test
 * checks order, the progress text and the detail intent of a row. It then deletes one row by its
 * own button, one through edit-mode selection, and the rest with clear. After each deletion it
 * compares the list with what serverHistory() gets from the backend.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.teltavik.manga.base.db.beans.ReadHistoryBean;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.ReadHistoryActivity;
import com.teltavik.manga.page.novel.BookDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.network.ApiManager;
import app.network.NovelApi;
import app.network.TestBackend;
import app.network.transformer.ResponseTransformer;

/**
 * The reading history, opened by the library's history icon: the books the reader reported, the
 * last read first; one, the picked ones or all are deleted, and a book opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReadHistoryTest {
    private Application app;
    private NovelApi api;

    @Before
    public void freshInstall() throws Exception {
        // Each test gets a fresh install and a running backend before api is taken from
        // ApiManager.
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
        api = ApiManager.getInstance().getApi();
    }

    @Test
    public void theHistoryIconListsTheBooksReadNewestFirstAndDeletesThem() throws Exception {
        MainActivity main = (MainActivity) AppDriver.launchToMain(app, (name, screen) -> { });
        // Books 1, 2 and 3 are reported in that order, at chapters 2, 3 and 4, so book 3 is the
        // newest.
        for (int bookId = 1; bookId <= 3; bookId++) {
            read(bookId, bookId + 1);
        }
        // Tab 0 holds the library view whose history icon is clicked next.
        AppDriver.selectTab(main, 0);
        main.findViewById(R.id.iv_lib_history).performClick();
        ReadHistoryActivity history = (ReadHistoryActivity) SearchTest.open(app, ReadHistoryActivity.class);

        AppDriver.until("the history", () -> history.adapter.getItemCount() == 3);
        // Newest first: book 3, reported last, leads.
        assertEquals(List.of(3, 2, 1), ids(history.adapter.books));
        // Book 3 was reported at chapter 4 (bookId + 1), so its row shows history_progress
        // formatted with 4.
        assertTrue(AppDriver.visibleText(history.getWindow().getDecorView())
                .contains(history.getString(R.string.history_progress, 4)));

        SearchTest.tapRow(history.findViewById(R.id.rv_history), 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 0 is book 3, so the detail intent carries book_id 3.
        assertEquals(3, detail.getIntExtra("book_id", 0));

        // Deleting row 0 removes book 3 and leaves books 2 and 1.
        rowOf(history, 0).findViewById(R.id.tv_delete).performClick();
        AppDriver.until("one deleted", () -> history.adapter.getItemCount() == 2);
        history.tvEdit.performClick();
        AppDriver.idle(Duration.ofMillis(300));
        // In edit mode tapping row 1 selects book 1 instead of opening it; the 300 ms idle lets
        // edit mode settle first.
        SearchTest.tapRow(history.findViewById(R.id.rv_history), 1);
        history.tvDeleteSelected.performClick();
        AppDriver.until("the picked one deleted", () -> history.adapter.getItemCount() == 1);
        // Only book 2 is left on the backend, so the deletions reached the server and not just the
        // adapter.
        assertEquals(List.of(2), ids(serverHistory()));

        history.findViewById(R.id.tv_clear).performClick();
        // After clearing, the list must be empty and the empty view shown.
        AppDriver.until("all cleared", () -> history.adapter.getItemCount() == 0
                && history.emptyErrorView.getVisibility() == View.VISIBLE);
        assertTrue(serverHistory().isEmpty());
    }

    /** What the reader reports when it saves its progress in a book. */
    private void read(int bookId, int chapter) {
        JsonObject report = new JsonObject();
        report.addProperty("bookId", bookId);
        report.addProperty("chapter", chapter);
        report.addProperty("percent", 0.5);
        // blockingFirst waits for the backend's answer, so the history exists before the screen is
        // opened.
        api.reportRead(report).blockingFirst();
    }

    private List<ReadHistoryBean> serverHistory() {
        // The items of the history request called with 0 and 20; three books fit in one answer.
        return api.getReadHistory(0, 20).compose(ResponseTransformer.handleResult()).blockingFirst().items;
    }

    private static View rowOf(ReadHistoryActivity history, int index) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.rv_history);
        // Waits until the list has laid out a child at that index, since getChildAt returns null
        // before then.
        AppDriver.until("row " + index, () -> list.getChildCount() > index);
        return list.getChildAt(index);
    }

    private static List<Integer> ids(List<ReadHistoryBean> books) {
        List<Integer> ids = new ArrayList<>();
        for (ReadHistoryBean book : books) {
            ids.add(book.getBookId());
        }
        return ids;
    }
}
