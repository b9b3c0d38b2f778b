/*
 * Drives one free chapter from TestBackend to on-screen pages. A guest login is saved and init
 * then yields a sign, which is the only key that decrypts the chapter's download payload into a
 * ZipUrlBean. BookCacheManager downloads and caches that zip, and ChapterCacheManager splits the
 * cached text into pages. Each step feeds the next, so the account must be saved before init, and
 * the sticky ChapterDownloadEvent must exist before the cache is read.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.GsonUtils;
import com.landerel.lite.model.TextLine;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.cache.BookCacheManager;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.novel.bean.CataloguesBean;
import com.teltavik.manga.page.novel.bean.ZipUrlBean;
import com.teltavik.manga.page.novel.reader.ReaderStyle;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.network.ApiManager;
import app.network.HttpClientManager;
import app.network.NovelApi;
import app.network.TestBackend;
import app.novel.reader.base.event.ChapterDownloadEvent;
import app.novel.reader.base.util.CryptoUtils;
import app.novel.reader.page.novel.cache.ChapterCacheManager;
import app.novel.reader.page.novel.cache.ChapterInfo;

/**
 * A chapter's download payload, encoded by the stand-in with the key common/init handed out,
 * decodes with the app's CryptoUtils (and with no other key); the zip it names is fetched, checked
 * and cached, and the cached text comes back whole as pages, each within the page's height.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChapterPayloadTest {

    @Test
    public void aFreeChapterDecodesDownloadsAndReadsBackAsPages() throws Exception {
        TestBackend.start();
        RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
        NovelApi api = ApiManager.getInstance().getApi();
        LoginResultBean guest = api.guestLogin().blockingFirst().getData();
        // The guest is made the current account before init, and the sign that init returns is the
        // key for every decrypt below.
        HttpClientManager.getInstance().saveAccountInfo(guest, true);
        String sign = api.init().blockingFirst().getData().getSign();

        HttpResponse<String> payload = api.getChapterDownloadUrl(1, 2).blockingFirst();
        // With a key one character off, decrypt must give an empty string instead of text, so the
        // payload is tied to this exact sign.
        assertEquals("", CryptoUtils.decrypt(payload.getData(), sign + "x"));
        ZipUrlBean zip = GsonUtils.fromJson(CryptoUtils.decrypt(payload.getData(), sign), ZipUrlBean.class);
        assertEquals(2, zip.getChapter());

        // The download runs in the background, so the wait polls for the sticky event that appears
        // once caching ends. A sticky event is still there even if it was posted before the first
        // check.
        BookCacheManager.instance.handleNextTask("1", zip, "book_read");
        AppDriver.until("the chapter is cached", () -> EventBus.getDefault().getStickyEvent(ChapterDownloadEvent.class) != null);
        // Only the chapter number, name and free flag are built here, and getCachedChapters finds
        // the cached text from this bean with book 1.
        CataloguesBean chapter = GsonUtils.fromJson("{\"chapter\":2,\"name\":\"Chapter 2 The Stranger\",\"free\":true}", CataloguesBean.class);
        List<ChapterInfo> pages = ChapterCacheManager.getInstance().getCachedChapters(1, chapter);
        // More than one page shows the text was split by height and not returned as a single page.
        assertTrue(pages.size() > 1);
        StringBuilder text = new StringBuilder();
        float height = ReaderStyle.getInstance().textHeight();
        for (ChapterInfo page : pages) {
            TextLine last = page.getLines().get(page.getLines().size() - 1);
            // The last line of each page must fit: its top plus one body-line height,
            // lineHeight(false), may not exceed textHeight().
            assertTrue(last.getLineTop() + ReaderStyle.getInstance().lineHeight(false) <= height);
            for (TextLine line : page.getLines()) {
                // Title lines are dropped and each body line is trimmed and followed by one space,
                // so the first and last words can be checked whatever the line breaks.
                text.append(line.isTitle() ? "" : line.getText().trim() + " ");
            }
        }
        assertTrue(text.toString().startsWith("He lay between two black rocks"));
        assertTrue(text.toString().trim().endsWith("\"Who am I?\""));

        // Chapter 3 must come back with code 5003022 and no payload to decrypt.
        assertEquals(5003022, api.getChapterDownloadUrl(1, 3).blockingFirst().getCode());
    }
}
