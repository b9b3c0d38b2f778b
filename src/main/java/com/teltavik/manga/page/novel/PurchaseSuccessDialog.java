/*
 * Shows the given message resource in the night or day style. OK dismisses the dialog and then
 * runs the action from setOnConfirmListener, if one was set.
 */
package com.teltavik.manga.page.novel;

import android.content.Context;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.dialog.ReaderDialog;

/**
 * Tells that a purchase went through; OK runs the confirm action.
 */
public class PurchaseSuccessDialog extends ReaderDialog {
    private Runnable onConfirm;

    public PurchaseSuccessDialog(Context context, boolean night, int messageResId) {
        super(context, R.layout.dialog_purchase_success, false);
        applyNight(night);
        ((TextView) root.findViewById(R.id.tv_content)).setText(messageResId);
        // The action is read at tap time, so it can be set after construction.
        root.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dismiss();
            if (onConfirm != null) onConfirm.run();
        });
    }

    public void setOnConfirmListener(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }
}
