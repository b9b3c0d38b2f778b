/*
 * Sends the user to the system settings for this app's notifications and picks the screen by API
 * level.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

public class AppUtils {

    /** Opens the system's notification settings of this app (the app details page before API 26). */
    public static void openNotificationSettings(Context context, ApplicationInfo applicationInfo) {
        Intent intent;
        // From API 26 there is a notification settings screen that takes the package as
        // EXTRA_APP_PACKAGE; older releases only offer the app details page, addressed by a
        // package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, applicationInfo.packageName);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", applicationInfo.packageName, null));
        }
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
