/*
 * A test helper that acts as the WebView toward a screen's WebViewClient under Robolectric: it
 * reads that client from the WebView's shadow and calls it directly. open wraps a URL in a request
 * that looks like a tapped top-level GET link and returns the client's answer. finishLoading
 * replays the start and finish of loading for the last URL the WebView was told to load, which
 * lastLoaded reads from the shadow. Every call needs the screen to have set a WebViewClient on the
 * view first.
 */
package com.teltavik.manga;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;

/**
 * The app's web pages as Android's WebView runs them: a link a page opens (its bridge's events
 * are links, see UrlUtils) goes to the screen's WebViewClient, and the scripts the app runs in the
 * page are the WebView's last loaded "javascript:" URL.
 */
final class WebPage {

    /**
     * Only static helpers, so it is never instantiated.
     */
    private WebPage() {
    }

    /** Opens a link from the page, as a tap on it does; returns whether the app took it. */
    static boolean open(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Only the request-based overload is called; WebViewClient's default version of it passes
        // the URL string on to the older String overload, so a client that overrides either one is
        // reached.
        return shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return uri;
            }

            // Main frame, not a redirect and with a gesture, as for a link the user tapped in the
            // page itself.
            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                // No headers are sent with the request.
                return Collections.emptyMap();
            }
        });
    }

    /** The page has loaded, as the WebView tells its client. */
    static void finishLoading(WebView view) {
        // The favicon is passed as null; both callbacks get the same URL, which is null if nothing
        // has been loaded yet.
        shadowOf(view).getWebViewClient().onPageStarted(view, lastLoaded(view), null);
        shadowOf(view).getWebViewClient().onPageFinished(view, lastLoaded(view));
    }

    static String lastLoaded(WebView view) {
        return shadowOf(view).getLastLoadedUrl();
    }
}
