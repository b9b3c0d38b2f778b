/*
 * Routes links opened by the app's H5 pages. http(s) links and links without a scheme return false
 * so the WebView loads them, and any other link becomes one EventBus post and counts as handled.
 * The link's host picks the event and its query supplies the values, which reach the screens only
 * through the posted objects.
 */
package app.novel.manga.base.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import app.novel.manga.base.web.event.WebJsEvent;
import app.novel.manga.page.web.event.GameEvent;
import app.shared.core.ui.rewards.game.H5GameCloseEvent;
import app.shared.core.ui.rewards.game.H5GameTopUpEvent;

/**
 * The app's H5 pages talk to the app by opening links of a scheme other than http(s):
 * {@code <scheme>://<event>?data=<data>&callback=<js function>}. The event "openGame" (with url,
 * landscape and heightRatio) opens an H5 game, "closeGame" closes it and "gameTopUp" opens the
 * coin top-up; every other event goes to the page's screen as a WebJsEvent. http(s) links are
 * left to the WebView.
 */
public final class UrlUtils {

    /**
     * Returns true when the link was an event for the app. The callers' flag and title are not
     * needed for that.
     */
    public static boolean handleUrlScheme(Context context, String url, boolean flag, String title) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // A link with no scheme, such as a relative path, is also left to the WebView.
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // The host is matched ignoring case, so "OPENGAME" opens a game too; a link without a host
        // posts a WebJsEvent whose name is null.
        String event = uri.getHost();
        if ("openGame".equalsIgnoreCase(event)) {
            GameEvent game = new GameEvent();
            game.url = uri.getQueryParameter("url");
            game.landscape = uri.getQueryParameter("landscape");
            game.heightRatio = uri.getQueryParameter("heightRatio");
            EventBus.getDefault().post(game);
        } else if ("closeGame".equalsIgnoreCase(event)) {
            EventBus.getDefault().post(new H5GameCloseEvent());
        } else if ("gameTopUp".equalsIgnoreCase(event)) {
            EventBus.getDefault().post(new H5GameTopUpEvent());
        } else {
            EventBus.getDefault().post(new WebJsEvent(event, uri.getQueryParameter("data"), uri.getQueryParameter("callback")));
        }
        return true;
    }

    /**
     * Opens the Facebook page or group whose link the H5 page sent.
     */
    public static Intent buildFacebookIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the intent be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
