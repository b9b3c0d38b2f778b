/*
 * Every toast goes through show(String) with the application context and LENGTH_SHORT, so callers
 * need no Activity; the resource forms look up the text first. showDialog runs its checks before
 * Dialog.show and uses findActivity to reach the activity behind the dialog's context.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts over the application context, and a guarded Dialog.show. Callers use several names
 * for the same two toasts: a text, or a string resource.
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(Utils.getApp().getString(resId));
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showShortRes(int resId) {
        show(resId);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    /**
     * Shows the dialog only while the activity it belongs to is alive; showing it on a finishing
     * activity would throw.
     */
    public static void showDialog(Dialog dialog) {
        // A null dialog or one already on screen is left alone, so a repeated call never shows it
        // twice.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Activity activity = findActivity(dialog.getContext());
        // When no Activity is found, for example for a dialog built on the application context,
        // the dialog is shown without this check.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        dialog.show();
    }

    private static Activity findActivity(Context context) {
        // A dialog's context is often a wrapper such as a ContextThemeWrapper around the activity.
        // The loop therefore unwraps base contexts until it meets an Activity or a context that is
        // no wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
