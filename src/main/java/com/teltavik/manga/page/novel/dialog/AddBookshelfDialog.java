/*
 * Centred choice dialog that always uses the day colours, whatever the night setting, and hands
 * its two taps to a Listener.
 */
package com.teltavik.manga.page.novel.dialog;

import android.content.Context;

import com.teltavik.manga.R;

/**
 * Asked when the reader is left after a finished reading task, for a book not in the library:
 * add it, or just exit.
 */
public class AddBookshelfDialog extends ReaderDialog {

    public interface Listener {
        void onAddClick();

        void onExitClick();
    }

    private Listener listener;

    public AddBookshelfDialog(Context context, int bookId) {
        super(context, R.layout.dialog_read_back_confirm, false);
        applyNight(false);
        // Neither button dismisses the dialog, so the listener has to do it; with no listener set
        // the taps do nothing.
        root.findViewById(R.id.tv_add).setOnClickListener(v -> {
            if (listener != null) listener.onAddClick();
        });
        root.findViewById(R.id.tv_exit).setOnClickListener(v -> {
            if (listener != null) listener.onExitClick();
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
