/*
 * Every screen start here goes through startIntent, which adds FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity. The alias methods forward unchanged to start(context, cls, bundle),
 * openWeb, requireLogin or isFastClick. requireLogin reads two preference flags through SpUtils.
 * isFastClick keeps one static timestamp, so every caller in the process shares the same 500 ms
 * window.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.page.rewards.RewardsActivity;
import com.teltavik.manga.page.welcome.WelcomeActivity;

/**
 * Starts screens. Callers use several names for the same three jobs: start an activity (with or
 * without extras), open a web page in the app's WebView screen, and the login gate.
 */
public class ActivityJumper {

    private static final long FAST_CLICK_MS = 500;
    /**
     * Starts one window in the past so the first call is never reported as fast: now minus -500 is
     * now plus 500, which is at least 500.
     */
    private static long lastClickTime = -FAST_CLICK_MS;

    public static void start(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        // A null bundle leaves the intent without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startIntent(context, intent);
    }

    public static void start(Context context, Class<?> cls) {
        start(context, cls, null);
    }

    public static void open(Context context, Class<?> cls) {
        start(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls) {
        start(context, cls, null);
    }

    public static void openWithBundle(Context context, Class<?> cls, Bundle bundle) {
        start(context, cls, bundle);
    }

    public static void startActivityWithBundle(Context context, Class<?> cls, Bundle bundle) {
        start(context, cls, bundle);
    }

    public static void startActivityWithExtras(Context context, Class<?> cls, Bundle bundle) {
        start(context, cls, bundle);
    }

    public static void openWeb(Context context, String url) {
        // The in-app WebView screen loads the "url" extra.
        Intent intent = new Intent(context, RewardsActivity.class);
        intent.putExtra("url", url);
        startIntent(context, intent);
    }

    public static void openWebPage(Context context, String url) {
        openWeb(context, url);
    }

    public static void openUrl(Context context, String url) {
        openWeb(context, url);
    }

    /**
     * True when a pop-up's command is taken care of here and must not be routed: an empty command
     * has nowhere to go.
     */
    public static boolean interceptCmd(Activity activity, String cmd) {
        // Any non-empty cmd returns false, so the caller goes on to route it; null counts as
        // empty.
        return TextUtils.isEmpty(cmd);
    }

    /**
     * The login gate. When the server demands a real account (is_open_force_login) and the user
     * is a guest (is_visitor_login), it returns true and, if showLogin, opens the login screen.
     */
    public static boolean requireLogin(boolean showLogin) {
        // Both flags must be true. A flag missing from preferences reads false, so a fresh install
        // is never gated.
        boolean needLogin = SpUtils.getBoolean("is_open_force_login", false)
                && SpUtils.getBoolean("is_visitor_login", false);
        // With showLogin false the call only reports the gate and opens nothing, leaving the
        // reaction to the caller.
        if (needLogin && showLogin) {
            // No caller context is passed in, so the application context is used and startIntent
            // adds FLAG_ACTIVITY_NEW_TASK.
            Context context = Utils.getApp();
            // login_start_type 2: a guest asks for a real account.
            Intent intent = new Intent(context, WelcomeActivity.class);
            intent.putExtra("login_start_type", 2);
            startIntent(context, intent);
        }
        // Returns the gate result whether or not the login screen was opened.
        return needLogin;
    }

    /**
     * Opens the login screen whenever the gate applies, and returns whether it applied.
     */
    public static boolean isLoginNeeded() {
        return requireLogin(true);
    }

    /**
     * Double-tap guard: true when the previous call was less than 500 ms ago.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: calls at 1000 ms and 1300 ms are 300 apart, which is under 500, so the second
        // is fast; a third call at 1900 ms is 600 after the second and is not.
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        // The time is stored even for a fast call, so taps that keep coming less than 500 ms apart
        // all stay blocked.
        lastClickTime = now;
        return fast;
    }

    /**
     * Shares isFastClick's timestamp, so calling both for one tap makes the second call see a fast
     * click.
     */
    public static boolean isJumpBlocked() {
        return isFastClick();
    }

    private static void startIntent(Context context, Intent intent) {
        // Starting a screen from a context that is not an Activity, such as the application
        // context, needs a new-task flag; an Activity keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
