package com.teltavik.manga.page.novel.dialog;

import android.content.Context;

import com.teltavik.manga.R;

import java.util.Collection;

/**
 * Asked when the reader is left while its reading task still runs and free passes are on offer:
 * keep reading for them, or exit.
 */
public class FreePassDialog extends ReaderDialog {
    private Runnable onExit;

    public FreePassDialog(Context context, int bookId, Collection<?> freePassInfo) {
        super(context, R.layout.dialog_free_pass, false);
        applyNight(false);
        root.findViewById(R.id.tv_continue).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.tv_exit).setOnClickListener(v -> {
            dismiss();
            if (onExit != null) onExit.run();
        });
    }

    public void setOnExitListener(Runnable onExit) {
        this.onExit = onExit;
    }
}
