/*
 * Holds the Adjust event tokens, among them those AnalyticsTracker sends, each resolved from a
 * string resource, plus three feature flags for welfare, lottery and invite. The tokens are static
 * fields set in declaration order when the class is first initialized, so ResourceStrings and the
 * application context must be usable before any token is first read. The flags start false and are
 * changed by the update or set methods; each update method turns a module text into a flag by a
 * substring test.
 */
package app.analytics;

import android.text.TextUtils;

import com.landerel.lite.R;
import com.teltavik.manga.application.MyApplication;

import app.util.ResourceStrings;

/**
 * Has only static members; nothing here creates an instance.
 */
public class TrackingConstants {
    /**
     * Public and mutable, so code can also assign these directly; until an update or set call or
     * such an assignment, each is false, the Java default for boolean.
     */
    public static boolean welfareEnabled;
    public static boolean lotteryEnabled;
    public static boolean inviteEnabled;

    /**
     * Each token is the text of its string resource, looked up once at class initialization and
     * kept in a final field, so a resource or locale change after that is not reflected.
     */
    public static final String READ_BOOK_OPEN = ResourceStrings.getString(R.string.reading_start);
    public final static String readingChapter1 = ResourceStrings.getString(R.string.reading_chapter_num1);
    public final static String readingChapter2 = ResourceStrings.getString(R.string.reading_chapter_num2);
    public final static String readingChapter3 = ResourceStrings.getString(R.string.reading_chapter_num3);
    public final static String readingChapter4 = ResourceStrings.getString(R.string.reading_chapter_num4);
    public final static String readingChapter5 = ResourceStrings.getString(R.string.reading_chapter_num5);
    public final static String readingChapter6 = ResourceStrings.getString(R.string.reading_chapter_num6);
    public final static String readingChapter10 = ResourceStrings.getString(R.string.reading_chapter_num10);
    public final static String readingChapter15 = ResourceStrings.getString(R.string.reading_chapter_num15);
    public final static String readingChapter20 = ResourceStrings.getString(R.string.reading_chapter_num20);
    public final static String readingChapter50 = ResourceStrings.getString(R.string.reading_chapter_num50);
    public final static String readingChapter100 = ResourceStrings.getString(R.string.reading_chapter_num100);

    public final static String displayVideo1 = ResourceStrings.getString(R.string.display_video_num1);
    public final static String displayVideo2 = ResourceStrings.getString(R.string.display_video_num2);
    public final static String displayVideo3 = ResourceStrings.getString(R.string.display_video_num3);
    public final static String displayVideo4 = ResourceStrings.getString(R.string.display_video_num4);
    public final static String displayVideo5 = ResourceStrings.getString(R.string.display_video_num5);
    public final static String displayVideo6 = ResourceStrings.getString(R.string.display_video_num6);
    public final static String displayVideo7 = ResourceStrings.getString(R.string.display_video_num7);
    public final static String displayVideo8 = ResourceStrings.getString(R.string.display_video_num8);
    public final static String displayVideo9 = ResourceStrings.getString(R.string.display_video_num9);
    public final static String displayVideo10 = ResourceStrings.getString(R.string.display_video_num10);
    public final static String displayVideo15 = ResourceStrings.getString(R.string.display_video_num15);
    public final static String displayVideo20 = ResourceStrings.getString(R.string.display_video_num20);

    /**
     * Resolved through MyApplication.getAppContext() instead of ResourceStrings, so this line also
     * depends on that context being set when the class initializes.
     */
    public final static String displayInterstitial1 = MyApplication.getAppContext().getString(R.string.display_interstitial_num1);
    public final static String displayInterstitial2 = ResourceStrings.getString(R.string.display_insertitial_num2);
    public final static String displayInterstitial3 = ResourceStrings.getString(R.string.display_interstitial_mum3);
    public final static String displayInterstitial4 = ResourceStrings.getString(R.string.display_interstitial_num4);
    public final static String displayInterstitial5 = ResourceStrings.getString(R.string.display_interstitial_num5);
    public final static String displayInterstitial6 = ResourceStrings.getString(R.string.display_interstitial_num6);
    public final static String displayInterstitial7 = ResourceStrings.getString(R.string.display_interstitial_num7);
    public final static String displayInterstitial8 = ResourceStrings.getString(R.string.display_interstitial_num8);
    public final static String displayInterstitial9 = ResourceStrings.getString(R.string.display_interstitial_num9);
    public final static String displayInterstitial10 = ResourceStrings.getString(R.string.display_interstitial_num10);
    public final static String displayInterstitial15 = ResourceStrings.getString(R.string.display_instersitial_num15);
    public final static String displayInterstitial20 = ResourceStrings.getString(R.string.display_interstitial_num20);

    public final static String purchaseCoins100 = ResourceStrings.getString(R.string.purchase_coins_100);
    public final static String purchaseCoins300 = ResourceStrings.getString(R.string.purchase_coins_300);
    public final static String purchaseCoins500 = ResourceStrings.getString(R.string.purchase_coins_500);
    public final static String purchaseCoins1000 = ResourceStrings.getString(R.string.purchase_coins_1000);
    public final static String purchaseCoins2000 = ResourceStrings.getString(R.string.purchase_coins_2000);
    public final static String purchaseCoins3000 = ResourceStrings.getString(R.string.purchase_coins_3000);
    public final static String purchaseCoins5000 = ResourceStrings.getString(R.string.purchase_coins_5000);
    public final static String purchaseCoins10000 = ResourceStrings.getString(R.string.purchase_coins_10000);

    static {
        // looked up but not kept
        ResourceStrings.getString(R.string.purchase_sub_year);
    }

    public final static String purchaseSubMonth = ResourceStrings.getString(R.string.purchase_sub_month);
    public final static String purchaseSubWeek = ResourceStrings.getString(R.string.purchase_sub_week);

    public final static String firstOpen = ResourceStrings.getString(R.string.first_open);
    public final static String CHAPTER_COIN_UNLOCK = ResourceStrings.getString(R.string.coin_unlock);
    public final static String coinPurchase = ResourceStrings.getString(R.string.coin_purchase);
    public final static String READING_MINUTE_10 = ResourceStrings.getString(R.string.reading_minute_10);
    public final static String READING_MINUTE_30 = ResourceStrings.getString(R.string.reading_minute_30);
    public final static String READING_MINUTE_60 = ResourceStrings.getString(R.string.reading_minute_60);
    public final static String READING_MINUTE_120 = ResourceStrings.getString(R.string.reading_minute_120);
    public static final String firstConsumptionCoins = ResourceStrings.getString(R.string.first_consumption_coins);

    /**
     * These five also read through the application context, as displayInterstitial1 does.
     */
    public final static String autoUnlockChapter = MyApplication.getAppContext().getString(R.string.auto_unlock_chapter);
    public final static String batchUnlockDisplay = MyApplication.getAppContext().getString(R.string.batch_unlock_display);
    public final static String topUpClick = MyApplication.getAppContext().getString(R.string.top_up_click);
    /**
     * Reads the same resource id as batchUnlockDisplay, so both fields hold equal text.
     */
    public final static String batchUnlockDisplayCopy = MyApplication.getAppContext().getString(R.string.batch_unlock_display);
    public final static String unlockAnythingChapter = MyApplication.getAppContext().getString(R.string.unlock_anything_chapter);

    public static boolean getWelfareEnabled() {
        return welfareEnabled;
    }

    public static boolean getLotteryEnabled() {
        return lotteryEnabled;
    }

    public static boolean getInviteEnabled() {
        return inviteEnabled;
    }

    /**
     * Null or empty module text turns welfare off; otherwise the test is a plain substring match,
     * so "welfare,lottery" turns it on, and so does any text containing "welfare" inside a longer
     * word.
     */
    public static void updateWelfareFlag(String module) {
        if (TextUtils.isEmpty(module)) {
            setWelfareEnabled(false);
        } else {
            setWelfareEnabled(module.contains("welfare"));
        }
    }

    /**
     * Overwrites the flag unconditionally; updateWelfareFlag funnels its result through here.
     */
    public static void setWelfareEnabled(boolean enabled) {
        welfareEnabled = enabled;
    }

    /**
     * Same rule with "lottery": for module "welfare,lottery" this sets true, and an empty or null
     * module sets false. Each update method looks only for its own word, so one module text can be
     * passed to all three to set them together.
     */
    public static void updateLotteryFlag(String module) {
        if (TextUtils.isEmpty(module)) {
            setLotteryEnabled(false);
        } else {
            setLotteryEnabled(module.contains("lottery"));
        }
    }

    /**
     * Setter used by updateLotteryFlag; callers may also call it directly to force the value.
     */
    public static void setLotteryEnabled(boolean enabled) {
        lotteryEnabled = enabled;
    }

    /**
     * Same rule with "invite"; for "welfare,lottery" it sets false because the substring is
     * absent. The match is case-sensitive, as String.contains is, so "Invite" also gives false.
     */
    public static void updateInviteFlag(String module) {
        if (TextUtils.isEmpty(module)) {
            setInviteEnabled(false);
        } else {
            setInviteEnabled(module.contains("invite"));
        }
    }

    /**
     * Setter used by updateInviteFlag; a direct call forces the value regardless of any module
     * text.
     */
    public static void setInviteEnabled(boolean enabled) {
        inviteEnabled = enabled;
    }
}
