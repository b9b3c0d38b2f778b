/*
 * Answers whether the app's notifications are allowed by asking NotificationManagerCompat.
 */
package app.novel.manga.base.utils;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * Whether the app may post notifications. The system screen that turns them on is opened by
 * AppUtils.openNotificationSettings.
 */
public final class NotificationUtils {

    public static boolean isEnabled(Context context) {
        // The system is asked on every call, so a change made in system settings shows on the next
        // check.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The name the inbox's presenter calls. */
    public static boolean isNotificationEnabled(Context context) {
        return isEnabled(context);
    }
}
