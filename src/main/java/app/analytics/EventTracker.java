/*
 * Funnels every tracking call, whatever its name, into trackEvent, which logs the event and its
 * parameter under the EventTracker tag. The named helpers only fix the event name, such as
 * welfare_load, lottery_load, invite_load, login or batch_unlock. All methods are static, so the
 * shared instance holds no state.
 */
package app.analytics;

import com.blankj.utilcode.util.LogUtils;

/**
 * Click, ad and H5 events (an event name with one parameter). No analytics SDK is present, so each
 * event is written to the log. Callers use several names for the same call.
 */
public class EventTracker {

    public static final EventTracker instance = new EventTracker();

    public static void trackEvent(String event, String param) {
        LogUtils.dTag("EventTracker", event, param);
    }

    public static void track(String event, String param) {
        trackEvent(event, param);
    }

    public static void logEvent(String event, String param) {
        trackEvent(event, param);
    }

    /**
     * Passes an empty string as the parameter, so single-argument events still log two values.
     */
    public static void logEvent(String event) {
        trackEvent(event, "");
    }

    /** Result of loading the welfare page ("success" or "fail"). */
    public static void trackWelfare(String result) {
        trackEvent("welfare_load", result);
    }

    public static void trackLottery(String result) {
        trackEvent("lottery_load", result);
    }

    public static void trackInvite(String result) {
        trackEvent("invite_load", result);
    }

    /**
     * Each report method goes one level further through its matching track method, so changing
     * trackWelfare also changes reportWelfareLoad.
     */
    public static void reportWelfareLoad(String result) {
        trackWelfare(result);
    }

    public static void reportLotteryLoad(String result) {
        trackLottery(result);
    }

    public static void reportInviteLoad(String result) {
        trackInvite(result);
    }

    /** type: 0 guest, 1 and 2 the sign-in sources. */
    public static void trackLogin(int type) {
        // The int becomes text; for example, type 2 logs login with "2".
        trackEvent("login", String.valueOf(type));
    }

    public static void recordBatchUnlock(String bookId) {
        trackEvent("batch_unlock", bookId);
    }
}
