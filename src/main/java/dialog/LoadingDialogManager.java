/*
 * Eager singleton holding at most one dialog: show always dismisses the previous one before
 * building a new, uncancelable progress dialog on the given activity.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The one loading dialog a screen shows while it waits for the network (an avatar upload).
 */
public class LoadingDialogManager {
    private static final LoadingDialogManager instance = new LoadingDialogManager();

    private Dialog dialog;

    public static LoadingDialogManager getInstance() {
        return instance;
    }

    public void show(Activity activity) {
        dismiss();
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a later dismiss does nothing.
        dialog = null;
    }

}
