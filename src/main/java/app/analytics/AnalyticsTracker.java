/*
 * Reports app usage milestones and purchases to Adjust. Each counter method reads its SPUtils
 * integer, adds one, writes it back, and only then picks an event token from TrackingConstants by
 * the new value. An event therefore goes out on the exact call that reaches a listed count, and
 * counts between or beyond the listed ones send nothing. Counted events go through trackEvent,
 * which attaches the stored user id; revenue events go through trackRevenue, which does not, and
 * trackPurchase maps a product id to a token and hands the amount on.
 */
package app.analytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SPUtils;
import app.util.SpUtils;

/**
 * Sends Adjust events; milestone counters live in SPUtils under fixed keys and are advanced once per
 * call.
 */
public class AnalyticsTracker {

    /**
     * Builds the event from the token and adds a "userId" callback parameter read from SpUtils key
     * "user_id"; when no id is stored the default -1 is sent as the text "-1".
     */
    public static void trackEvent(String eventToken) {
        AdjustEvent event = new AdjustEvent(eventToken);
        int userID = SpUtils.getInt(Utils.getApp(), "user_id", -1);
        event.addCallbackParameter("userId", String.valueOf(userID));
        Adjust.trackEvent(event);
    }

    /**
     * Counts reading visits in key "read_chapter_count" across launches; the new total is saved
     * even when no milestone matches. Example: the fifth call reads 4, saves 5, logs "level
     * Achieved" through EventLogger and sends readingChapter5; the seventh call saves 7 and sends
     * nothing.
     */
    public static void markVisit() {
        int timesOfReading = SPUtils.getInstance().getInt("read_chapter_count", 0);
        timesOfReading += 1;
        SPUtils.getInstance().put("read_chapter_count", timesOfReading);

        // Milestones are 1 to 6, then 10, 15, 20, 50 and 100; after 100 the counter keeps growing
        // but no further event is sent. Counts 5 and 6 also log a named event through EventLogger
        // before the Adjust event.
        switch (timesOfReading) {
            case 1:
                trackEvent(TrackingConstants.readingChapter1);
                break;
            case 2:
                trackEvent(TrackingConstants.readingChapter2);
                break;
            case 3:
                trackEvent(TrackingConstants.readingChapter3);
                break;
            case 4:
                trackEvent(TrackingConstants.readingChapter4);
                break;
            case 5:
                EventLogger.getInstance().logEvent("level Achieved");
                trackEvent(TrackingConstants.readingChapter5);
                break;
            case 6:
                EventLogger.getInstance().logEvent("Add to wish cart");
                trackEvent(TrackingConstants.readingChapter6);
                break;
            case 10:
                trackEvent(TrackingConstants.readingChapter10);
                break;
            case 15:
                trackEvent(TrackingConstants.readingChapter15);
                break;
            case 20:
                trackEvent(TrackingConstants.readingChapter20);
                break;
            case 50:
                trackEvent(TrackingConstants.readingChapter50);
                break;
            case 100:
                trackEvent(TrackingConstants.readingChapter100);
                break;
        }
    }

    /**
     * Same read, increment and save pattern on key "display_inter_times"; milestones are every
     * count from 1 to 10, then 15 and 20, so the 12th call sends nothing and the 15th sends
     * displayInterstitial15.
     */
    public static void trackInterstitial() {
        int displayInterstitialTimes = SPUtils.getInstance().getInt("display_inter_times", 0);
        displayInterstitialTimes++;
        SPUtils.getInstance().put("display_inter_times", displayInterstitialTimes);

        switch (displayInterstitialTimes) {
            case 1:
                trackEvent(TrackingConstants.displayInterstitial1);
                break;
            case 2:
                trackEvent(TrackingConstants.displayInterstitial2);
                break;
            case 3:
                trackEvent(TrackingConstants.displayInterstitial3);
                break;
            case 4:
                trackEvent(TrackingConstants.displayInterstitial4);
                break;
            case 5:
                trackEvent(TrackingConstants.displayInterstitial5);
                break;
            case 6:
                trackEvent(TrackingConstants.displayInterstitial6);
                break;
            case 7:
                trackEvent(TrackingConstants.displayInterstitial7);
                break;
            case 8:
                trackEvent(TrackingConstants.displayInterstitial8);
                break;
            case 9:
                trackEvent(TrackingConstants.displayInterstitial9);
                break;
            case 10:
                trackEvent(TrackingConstants.displayInterstitial10);
                break;
            case 15:
                trackEvent(TrackingConstants.displayInterstitial15);
                break;
            case 20:
                trackEvent(TrackingConstants.displayInterstitial20);
                break;
        }
    }

    /**
     * Mirrors trackInterstitial with key "display_video_times" and the displayVideo tokens, over
     * the same milestones 1 to 10, 15 and 20.
     */
    public static void trackVideoDisplay() {
        int displayVideoTimes = SPUtils.getInstance().getInt("display_video_times", 0);
        displayVideoTimes++;
        SPUtils.getInstance().put("display_video_times", displayVideoTimes);

        switch (displayVideoTimes) {
            case 1:
                trackEvent(TrackingConstants.displayVideo1);
                break;
            case 2:
                trackEvent(TrackingConstants.displayVideo2);
                break;
            case 3:
                trackEvent(TrackingConstants.displayVideo3);
                break;
            case 4:
                trackEvent(TrackingConstants.displayVideo4);
                break;
            case 5:
                trackEvent(TrackingConstants.displayVideo5);
                break;
            case 6:
                trackEvent(TrackingConstants.displayVideo6);
                break;
            case 7:
                trackEvent(TrackingConstants.displayVideo7);
                break;
            case 8:
                trackEvent(TrackingConstants.displayVideo8);
                break;
            case 9:
                trackEvent(TrackingConstants.displayVideo9);
                break;
            case 10:
                trackEvent(TrackingConstants.displayVideo10);
                break;
            case 15:
                trackEvent(TrackingConstants.displayVideo15);
                break;
            case 20:
                trackEvent(TrackingConstants.displayVideo20);
                break;
        }
    }

    /**
     * A missing "FIRST_OPEN" key reads as true, so the first call sends firstOpen and then stores
     * false; every later call finds false and does nothing.
     */
    public static void trackFirstOpen() {
        boolean firstOpen = SPUtils.getInstance().getBoolean("FIRST_OPEN", true);
        if (firstOpen) {
            trackEvent(TrackingConstants.firstOpen);
            SPUtils.getInstance().put("FIRST_OPEN", false);
        }
    }

    /**
     * Non-positive amounts send nothing, and the event carries no userId parameter, unlike
     * trackEvent. Because amountCents is a double the division keeps fractions: 499 becomes 4.99.
     */
    public static void trackRevenue(String eventToken, double amountCents) {
        if (amountCents <= 0) {
            return;
        }
        AdjustEvent event = new AdjustEvent(eventToken);
        // The amount in cents is reported in dollars, labelled "USD".
        event.setRevenue(amountCents / 100, "USD");
        Adjust.trackEvent(event);
    }

    /**
     * Matches goodsId exactly against the known product ids; any other id sends nothing, and a
     * null goodsId throws NullPointerException at the first equals. Example: "sub_week" with 299
     * reports 2.99 under purchaseSubWeek.
     */
    public static void trackPurchase(String goodsId, double amountCents) {
        if (goodsId.equals("buy_coin_100")) {
            trackRevenue(TrackingConstants.purchaseCoins100, amountCents);
        } else if (goodsId.equals("buy_coin_300")) {
            trackRevenue(TrackingConstants.purchaseCoins300, amountCents);
        } else if (goodsId.equals("buy_coin_500")) {
            trackRevenue(TrackingConstants.purchaseCoins500, amountCents);
        } else if (goodsId.equals("buy_coin_1000")) {
            trackRevenue(TrackingConstants.purchaseCoins1000, amountCents);
        } else if (goodsId.equals("buy_coin_2000")) {
            trackRevenue(TrackingConstants.purchaseCoins2000, amountCents);
        } else if (goodsId.equals("buy_coin_3000")) {
            trackRevenue(TrackingConstants.purchaseCoins3000, amountCents);
        } else if (goodsId.equals("buy_coin_5000")) {
            trackRevenue(TrackingConstants.purchaseCoins5000, amountCents);
        } else if (goodsId.equals("buy_coin_10000")) {
            trackRevenue(TrackingConstants.purchaseCoins10000, amountCents);
        } else if (goodsId.equals("sub_month")) {
            trackRevenue(TrackingConstants.purchaseSubMonth, amountCents);
        } else if (goodsId.equals("sub_week")) {
            trackRevenue(TrackingConstants.purchaseSubWeek, amountCents);
        }
    }
}
