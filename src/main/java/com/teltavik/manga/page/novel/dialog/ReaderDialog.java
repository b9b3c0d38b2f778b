/*
 * Base for the reader's dialogs. It inflates the given layout as the whole content and sizes the
 * window either as a full-width bottom sheet or as a fixed-width centred card. Subclasses reach
 * their views through root and must call applyNight themselves, because the constructor sets no
 * colours.
 */
package com.teltavik.manga.page.novel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teltavik.manga.R;

/**
 * The reader's small dialogs: a card from a layout, at the bottom as a sheet or in the middle,
 * in the reader's day or night colours.
 */
public class ReaderDialog extends Dialog {
    protected final View root;

    public ReaderDialog(Context context, int layoutResId, boolean bottomSheet) {
        super(context, R.style.translate_no_tittle_dialog);
        root = View.inflate(context, layoutResId, null);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Centred cards are 305 dp wide, which is 915 px at a density of 3; the height always
            // wraps the content.
            window.setGravity(bottomSheet ? Gravity.BOTTOM : Gravity.CENTER);
            window.setLayout(bottomSheet ? ViewGroup.LayoutParams.MATCH_PARENT
                    : (int) (context.getResources().getDisplayMetrics().density * 305), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** The card and every text in it but the filled action buttons take the day or the night colours. */
    public void applyNight(boolean night) {
        root.setBackgroundResource(night ? R.drawable.bg_reader_dialog_night : R.drawable.bg_reader_dialog);
        tint(root, ContextCompat.getColor(getContext(), night ? R.color.reader_dialog_text_night : R.color.reader_dialog_text));
    }

    private static void tint(View view, int color) {
        // Walks the tree depth first. A TextView tagged "action", buttons included since they
        // extend TextView, keeps its own colour.
        if (view instanceof TextView && !"action".equals(view.getTag())) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tint(group.getChildAt(i), color);
            }
        }
    }
}
