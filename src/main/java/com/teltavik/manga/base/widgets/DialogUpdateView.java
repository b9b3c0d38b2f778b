/*
 * getInstance hands out one shared object, but that object holds no state: each
 * showUpDateVersionDlg call builds a fresh dialog, so every call shows a new prompt. The handler's
 * owner reads MSG_LATER or MSG_UPDATE from the message's what.
 */
package com.teltavik.manga.base.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;

import com.teltavik.manga.R;

/**
 * The new-version prompt. It answers through the handler: 101 for "Update", 100 for "Later".
 * A forced update has no "Later" and cannot be cancelled.
 */
public class DialogUpdateView {
    public static final int MSG_LATER = 100;
    public static final int MSG_UPDATE = 101;

    private static DialogUpdateView instance;

    public static synchronized DialogUpdateView getInstance() {
        if (instance == null) {
            instance = new DialogUpdateView();
        }
        return instance;
    }

    public void showUpDateVersionDlg(Activity activity, Handler handler, boolean force) {
        Dialog dialog = new Dialog(activity, R.style.translate_no_tittle_dialog);
        dialog.setContentView(R.layout.dialog_update);
        // With force set, back and outside touches do nothing and Later is hidden, so Update is
        // the only way out.
        dialog.setCancelable(!force);
        // Back or a touch outside counts as "Later", so the flow after the check still runs.
        dialog.setOnCancelListener(d -> handler.sendEmptyMessage(MSG_LATER));
        View later = dialog.findViewById(R.id.tv_later);
        later.setVisibility(force ? View.GONE : View.VISIBLE);
        later.setOnClickListener(v -> {
            // dismiss does not fire the cancel listener, so one click sends exactly one message.
            dialog.dismiss();
            handler.sendEmptyMessage(MSG_LATER);
        });
        dialog.findViewById(R.id.tv_update).setOnClickListener(v -> {
            dialog.dismiss();
            handler.sendEmptyMessage(MSG_UPDATE);
        });
        dialog.show();
    }
}
