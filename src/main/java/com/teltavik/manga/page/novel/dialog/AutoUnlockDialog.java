/*
 * Bottom sheet that shows a product's price and an auto-unlock checkbox. It remembers which
 * chapter it was opened for so the buy tap can report that chapter. The purchase itself and saving
 * the checkbox choice are left to the Listener.
 */
package com.teltavik.manga.page.novel.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookProductBean;
import com.teltavik.manga.page.novel.setting.ReadPrefs;

import app.util.SpUtils;

/**
 * Offered when the balance is too low for a chapter: buy the reading product through Google Play,
 * with a box that also turns on auto-unlock for the book's next chapters.
 */
public class AutoUnlockDialog extends ReaderDialog {

    public interface Listener {
        void onAutoUnlockChanged(boolean autoUnlock);

        void onSubscribeClick(int position, boolean isRefresh);
    }

    private final CheckBox cbAutoUnlock;
    private Listener listener;
    private int chapter;

    public AutoUnlockDialog(Context context, int bookId) {
        super(context, R.layout.dialog_auto_unlock, true);
        cbAutoUnlock = root.findViewById(R.id.cb_auto_unlock);
        // Starts from the per-book flag that ChapterUnlockDialog also reads. This dialog never
        // writes the flag, so the listener must store any change.
        cbAutoUnlock.setChecked(SpUtils.getBoolean("is_auto_unlock_" + bookId, false));
        // Fires on every real change, including setAutoUnlock calls from code, so setting the box
        // to a different value calls the listener back.
        cbAutoUnlock.setOnCheckedChangeListener((button, checked) -> {
            if (listener != null) listener.onAutoUnlockChanged(checked);
        });
        root.findViewById(R.id.tv_subscribe).setOnClickListener(v -> {
            // The tap leaves the dialog open and always reports isRefresh as false.
            if (listener != null) listener.onSubscribeClick(chapter, false);
        });
        refreshTheme();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showDialog(int chapter, BookProductBean product) {
        // Stored before show so that a tap reports this chapter. Without a product, the price text
        // keeps whatever it showed before.
        this.chapter = chapter;
        if (product != null) {
            ((TextView) root.findViewById(R.id.tv_content)).setText(getContext().getString(R.string.auto_unlock_price, product.getPrice()));
        }
        refreshTheme();
        show();
    }

    /** The chapter the dialog was opened for; dismissing keeps it. */
    public int getChapter() {
        return chapter;
    }

    public boolean isAutoUnlock() {
        return cbAutoUnlock.isChecked();
    }

    public void setAutoUnlock(boolean autoUnlock) {
        cbAutoUnlock.setChecked(autoUnlock);
    }

    public void refreshTheme() {
        applyNight(ReadPrefs.getInstance().isNightMode());
    }
}
