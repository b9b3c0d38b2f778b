/*
 * Centred dialog in day colours that lists the given books' names. Continuing just closes it;
 * exiting closes it and then runs the exit callback.
 */
package com.teltavik.manga.page.novel.dialog;

import android.content.Context;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BookRecommendBean;

import java.util.List;

/**
 * Asked when the reader is left while its reading task still runs: finish the task for free
 * passes, which open the books named here, or exit.
 */
public class FreePassDialog extends ReaderDialog {
    private Runnable onExit;

    public FreePassDialog(Context context, int bookId, List<BookRecommendBean> freePassInfo) {
        super(context, R.layout.dialog_free_pass, false);
        applyNight(false);
        StringBuilder books = new StringBuilder();
        for (BookRecommendBean book : freePassInfo) {
            // A newline goes only between names and never before the first, so an empty list
            // leaves the text empty.
            books.append(books.length() > 0 ? "\n" : "").append(book.getBookName());
        }
        ((TextView) root.findViewById(R.id.tv_books)).setText(books);
        // Continue only dismisses and calls nothing back.
        root.findViewById(R.id.tv_continue).setOnClickListener(v -> dismiss());
        root.findViewById(R.id.tv_exit).setOnClickListener(v -> {
            dismiss();
            // With no exit callback set, exit just closes the dialog.
            if (onExit != null) onExit.run();
        });
    }

    public void setOnExitListener(Runnable onExit) {
        this.onExit = onExit;
    }
}
