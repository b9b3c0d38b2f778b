/*
 * Every download runs on one background thread, in the order it was queued, whether it came alone
 * or in a batch. Each one reads the whole body into memory, checks it, writes the first zip
 * entry's text to the file ChapterCacheManager names, and only then posts the event. An early
 * return or an exception posts nothing.
 */
package com.teltavik.manga.base.cache;

import com.teltavik.manga.page.novel.bean.ZipUrlBean;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.novel.reader.base.event.ChapterDownloadEvent;
import app.novel.reader.base.util.CryptoUtils;
import app.novel.reader.page.novel.cache.ChapterCacheManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads chapter zips one after another: fetches the zip at its url, checks its CRC-32, takes
 * the chapter's text out (decoded with its unzipCode when encryptVersion is set) into the chapter
 * cache, then posts a sticky ChapterDownloadEvent tagged with who asked ("book_read",
 * "book_detail", "book_batch_download"). A batch is announced by "BOOK_BATCH_DOWNLOADING" and
 * "BOOK_BATCH_DOWNLOADED".
 */
public class BookCacheManager {

    public static final BookCacheManager instance = new BookCacheManager();

    /**
     * One worker thread, so a single task queued during a batch waits for the whole batch to
     * finish.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();

    public void handleNextTask(String bookId, ZipUrlBean zip, String source) {
        queue.execute(() -> download(bookId, zip, source));
    }

    public void handleTaskInBatch(List<ZipUrlBean> zips, String bookId, String source) {
        // Posted on the caller's thread before the batch is queued, possibly while earlier tasks
        // are still running.
        EventBus.getDefault().post("BOOK_BATCH_DOWNLOADING");
        queue.execute(() -> {
            for (ZipUrlBean zip : zips) {
                download(bookId, zip, source);
            }
            // Posted after every zip was tried, even if some failed, since download swallows its
            // own errors. An empty list posts it at once.
            EventBus.getDefault().post("BOOK_BATCH_DOWNLOADED");
        });
    }

    private void download(String bookId, ZipUrlBean zip, String source) {
        if (zip == null || zip.getUrl() == null) {
            return;
        }
        try (Response response = client.newCall(new Request.Builder().url(zip.getUrl()).build()).execute()) {
            byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
            CRC32 crc = new CRC32();
            crc.update(bytes);
            // A failed status, or a CRC that differs from zip.getCrc(), drops the chapter
            // silently.
            if (!response.isSuccessful() || crc.getValue() != zip.getCrc()) {
                return;
            }
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                ZipEntry entry = in.getNextEntry();
                if (entry == null) {
                    return;
                }
                String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (zip.getEncryptVersion() > 0) {
                    text = CryptoUtils.decrypt(text, zip.getUnzipCode());
                }
                // A non-numeric bookId makes parseInt throw; the catch below logs it and nothing
                // is written.
                File file = ChapterCacheManager.getInstance().chapterFile(Integer.parseInt(bookId), zip.getChapter());
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            }
            // Sticky, so a screen that subscribes later still gets the last chapter event.
            EventBus.getDefault().postSticky(new ChapterDownloadEvent(bookId, source, zip.getChapter()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
