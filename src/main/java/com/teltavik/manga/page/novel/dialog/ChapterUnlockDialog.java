/*
 * Bottom sheet of three actions, each of which closes the sheet before calling its listener. The
 * auto-unlock row appears only on a paid chapter while the book's flag is off, and the sheet is
 * recoloured for night on each opening.
 */
package com.teltavik.manga.page.novel.dialog;

import android.content.Context;
import android.view.View;

import com.teltavik.manga.R;

import app.util.SpUtils;

/**
 * The reader's "more" sheet: turn on auto-unlock for the book (offered on a paid chapter while it
 * is off), report the chapter, share the book.
 */
public class ChapterUnlockDialog extends ReaderDialog {

    public interface Listener {
        void onUnlockClick(boolean autoUnlock);

        void onReportClick();

        void onShareClick();
    }

    private final int bookId;
    private Listener listener;

    public ChapterUnlockDialog(Context context, int bookId, boolean night, boolean chapterFree) {
        super(context, R.layout.dialog_chapter_more, true);
        this.bookId = bookId;
        root.findViewById(R.id.ll_auto_unlock).setOnClickListener(v -> {
            dismiss();
            // Always reports true, because this row only turns auto-unlock on and never off.
            if (listener != null) listener.onUnlockClick(true);
        });
        root.findViewById(R.id.tv_report).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onReportClick();
        });
        root.findViewById(R.id.tv_share).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onShareClick();
        });
        refresh(night, chapterFree);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showDialog(boolean night, boolean chapterFree) {
        refresh(night, chapterFree);
        show();
    }

    private void refresh(boolean night, boolean chapterFree) {
        applyNight(night);
        // Read again on every showDialog, so a flag saved since the last opening hides the row. A
        // paid chapter with the flag off shows the row; a free chapter, or the flag on, hides it.
        boolean autoUnlock = SpUtils.getBoolean("is_auto_unlock_" + bookId, false);
        root.findViewById(R.id.ll_auto_unlock).setVisibility(chapterFree || autoUnlock ? View.GONE : View.VISIBLE);
    }
}
