package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.page.novel.BatchUnlockActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.network.ApiManager;
import app.network.HttpClientManager;
import app.network.NovelApi;
import app.network.TestBackend;
import app.novel.reader.base.event.ChapterDownloadEvent;
import app.novel.reader.page.novel.event.BookUnlockEvent;
import app.util.SpUtils;

/**
 * Job 6, from the batch-unlock screen's own start with the extras the reader writes (the reader is
 * not in the build yet): the stand-in's batches for the locked chapters show with their prices,
 * the chosen one is unlocked and paid, its encoded payload decodes and its chapter is downloaded,
 * and the reader is told the range.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BatchUnlockTest {

    @Test
    public void theChosenBatchIsUnlockedPaidAndDownloaded() throws Exception {
        TestBackend.start();
        RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
        NovelApi api = ApiManager.getInstance().getApi();
        LoginResultBean guest = api.guestLogin().blockingFirst().getData();
        HttpClientManager.getInstance().saveAccountInfo(guest, true);
        SpUtils.put("config_sign", api.init().blockingFirst().getData().getSign());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchUnlockActivity.class)
                .putExtra("BatchUnlockActivity.booId", 1)
                .putExtra("BatchUnlockActivity.startChapter", 3);
        Activity screen = Robolectric.buildActivity(BatchUnlockActivity.class, intent).setup().get();
        RecyclerView batches = screen.findViewById(R.id.rv_unlock_list);
        AppDriver.until("the batches show", () -> batches.getChildCount() == 2);
        List<String> texts = AppDriver.visibleText(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(List.of("1 chapters", "20 coins", "All remaining chapters", "20% OFF", "32 coins")));

        screen.findViewById(R.id.tv_unlock).performClick();
        AppDriver.until("the screen closes", screen::isFinishing);

        BookUnlockEvent unlocked = EventBus.getDefault().getStickyEvent(BookUnlockEvent.class);
        assertEquals(3, unlocked.getStartChapter());
        assertEquals(3, unlocked.getEndChapter());
        AppDriver.until("chapter 3 is downloaded", () -> EventBus.getDefault().getStickyEvent(ChapterDownloadEvent.class) != null);
        assertEquals(0, api.getChapterDownloadUrl(1, 3).blockingFirst().getCode());
        assertEquals(5003022, api.getChapterDownloadUrl(1, 4).blockingFirst().getCode());
        assertEquals(10, api.getAccountInfo().blockingFirst().getData().getBonus());
    }
}
