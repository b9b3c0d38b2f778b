/*
 * Sorts a link by scheme: web links go to ActivityJumper.openWeb, other links may switch the main
 * screen's tab, and a link matching neither does nothing.
 */
package app.router;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.teltavik.manga.page.main.MainActivity;

import app.util.ActivityJumper;

/**
 * Opens the screen a link names. Web links (http, https) open in the app's web screen. The app's
 * own links (any other scheme, e.g. a deeplink) name a main tab with the query "tab"
 * (0 Library, 1 Discover, 2 Rewards, 3 Genres, 4 Me).
 */
public class Router {

    public static void openUrl(Activity activity, String url, boolean fromMain) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A null scheme fails both tests, so a link without one is read as an app link.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            ActivityJumper.openWeb(activity, url);
            return;
        }
        // getQueryParameter throws on an opaque URI such as "mailto:x", so only hierarchical links
        // are asked for a tab.
        String tab = uri.isHierarchical() ? uri.getQueryParameter("tab") : null;
        if (!TextUtils.isEmpty(tab) && TextUtils.isDigitsOnly(tab)) {
            // MainActivity is singleTask: from the main screen this only switches the tab.
            MainActivity.start(activity, Integer.parseInt(tab));
        }
    }

    /**
     * Opens a pop-up's or banner's command, which is a link.
     */
    public static void open(Activity activity, String cmd) {
        openUrl(activity, cmd, false);
    }
}
