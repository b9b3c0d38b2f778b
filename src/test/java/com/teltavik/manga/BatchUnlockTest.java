/*
 * Runs one flow from launch to a reader that shows the unlocked chapter, reaching each screen
 * through AppDriver.next and waiting through AppDriver.until. After the screens, it asks the
 * server directly: chapter 3's download answers code 0, chapter 4's still answers 5003022, and the
 * account's bonus stands at 10.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.page.novel.ReadBookActivity;
import com.teltavik.manga.page.novel.adapter.ChapterAdapter;
import com.landerel.lite.model.TextPageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.List;

import app.network.ApiManager;
import app.network.NovelApi;
import app.network.TestBackend;

/**
 * From the reader at a paid chapter: its batch-unlock button opens the batch screen with the
 * stand-in's batches for the locked chapters and their prices; the chosen one is unlocked and paid,
 * its encoded payload decodes, its chapter is downloaded and the reader shows it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatchUnlockTest {

    @Test
    public void theChosenBatchIsUnlockedPaidAndShownInTheReader() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
        Activity main = AppDriver.launchToMain(app, (name, screen) -> { });
        // Opens book 1 at chapter 3 from MainActivity; next picks up the reader it starts.
        ReadBookActivity.start(main, 1, 3);
        ReadBookActivity reader = (ReadBookActivity) AppDriver.next(app);
        // The paywall counts as shown once the unlock button exists in the view tree at all.
        AppDriver.until("the paywall shows", () -> reader.findViewById(R.id.btn_account_unlock) != null);

        // The top bar's download button; the book's batchUnlockButton answer decides whether it shows.
        reader.findViewById(R.id.fl_download_container).performClick();
        Activity screen = AppDriver.next(app);
        RecyclerView batches = screen.findViewById(R.id.rv_unlock_list);
        // Exactly two rows: the one-chapter batch and the all-remaining batch whose texts are
        // checked next.
        AppDriver.until("the batches show", () -> batches.getChildCount() == 2);
        List<String> texts = AppDriver.visibleText(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("From chapter 3", "1 chapters", "20 coins", "All remaining chapters", "20% OFF", "32 coins")));

        // The unlock button acts on the batch selected on screen; the screen finishing marks the
        // purchase as done.
        screen.findViewById(R.id.tv_unlock).performClick();
        AppDriver.until("the batch screen closes", screen::isFinishing);
        ChapterAdapter pages = (ChapterAdapter) ((RecyclerView) reader.findViewById(R.id.rv_page)).getAdapter();
        // Polls the reader's pages for a text page that contains a line of chapter 3.
        AppDriver.until("the reader shows chapter 3", () -> pages.getData().stream()
                .anyMatch(page -> page.getPageType() == TextPageType.TXT && page.getContent().contains("The ring was too small")));
        NovelApi api = ApiManager.getInstance().getApi();
        assertEquals(0, api.getChapterDownloadUrl(1, 3).blockingFirst().getCode());
        assertEquals(5003022, api.getChapterDownloadUrl(1, 4).blockingFirst().getCode());
        assertEquals(10, AppDriver.account().getBonus());
    }
}
