/*
 * Static helpers that run on the app-wide context from Utils.getApp, so callers need no Context of
 * their own.
 */
package common.util.app.support;

import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.R;

/**
 * What the share sheet asks of other apps: is one installed, open its store page, and the app's
 * default share text.
 */
public class AppHelper {

    public static boolean isAppInstalled(String packageName) {
        return AppUtils.isAppInstalled(packageName);
    }

    public static void openAppMarket(String packageName) {
        // The market scheme asks the installed app store to open the page for packageName.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // The intent starts from the application context, outside any activity task, so it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A device without an app store has nothing to open.
        if (intent.resolveActivity(Utils.getApp().getPackageManager()) != null) {
            Utils.getApp().startActivity(intent);
        }
    }

    public static String getDefaultShareText() {
        // The app name is formatted into the share text's placeholder.
        return Utils.getApp().getString(R.string.share_default_text, Utils.getApp().getString(R.string.app_name));
    }
}
