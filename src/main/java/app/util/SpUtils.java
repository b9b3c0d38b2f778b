/*
 * Static layer over utilcode's default SPUtils store. It offers typed gets and puts, aliases that
 * forward to them, putValue to pick the typed put at run time, and named readers for flags that
 * many screens check. A read returns the given default when the key is absent.
 */
package app.util;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;
import com.teltavik.manga.page.mine.bean.AccountBean;

/**
 * The app's preferences. Everything goes to the one file that utilcode's SPUtils.getInstance()
 * uses, so a key such as user_id reads the same here and through SPUtils. The Context parameters
 * some callers pass are not needed for that and are ignored.
 */
public class SpUtils {

    public static boolean getBoolean(String key, boolean defValue) {
        return SPUtils.getInstance().getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    /**
     * Server configuration flags (config_*) are stored with the other keys.
     */
    public static boolean getConfigBoolean(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return SPUtils.getInstance().getInt(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return SPUtils.getInstance().getLong(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return SPUtils.getInstance().getString(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return getString(key, defValue);
    }

    public static String getContextString(Context context, String key, String defValue) {
        return getString(key, defValue);
    }

    /**
     * The put overload chosen sets the stored type, and a value must be read back with the getter
     * of that type: a key put as an int is read with getInt.
     */
    public static void put(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void put(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void put(String key, long value) {
        SPUtils.getInstance().put(key, value);
    }

    public static void put(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }

    /**
     * putBoolean, putInt and putLong only name the type and forward to the matching put overload.
     */
    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public static void putInt(String key, int value) {
        put(key, value);
    }

    public static void putLong(String key, long value) {
        put(key, value);
    }

    /**
     * Boolean put that takes a context and ignores it, like the Context getters.
     */
    public static void putWithContext(Context context, String key, boolean value) {
        put(key, value);
    }

    /**
     * Stores a Boolean, Integer, Long or String under its own type; anything else as its text.
     */
    public static void putValue(String key, Object value) {
        // Boxed values pick the matching typed put: 5 is stored as an int, 5L as a long, 2.5f as
        // the text "2.5", and null as the text "null".
        if (value instanceof Boolean) {
            put(key, (Boolean) value);
        } else if (value instanceof Integer) {
            put(key, (Integer) value);
        } else if (value instanceof Long) {
            put(key, (Long) value);
        } else {
            // Any other type is stored as text, so it has to be read back with getString and
            // parsed by the caller; a Double 1.0 comes back as "1.0".
            put(key, String.valueOf(value));
        }
    }

    /**
     * Keeps the parts of the account that screens read without asking the server again: user id,
     * coin, bonus and free-pass balances, VIP state, phone, email and nickname.
     */
    public static void saveAccount(AccountBean account) {
        // These keys are shared with their readers, such as is_vip with isVip below, so renaming
        // one means renaming every reader of it.
        put("user_id", account.getUserId());
        put("balance_coin", account.getCoin());
        put("balance_bonus", account.getBonus());
        put("balance_free_pass", account.getFreePass());
        put("is_vip", account.isVip());
        put("phone_number", account.getPhone());
        put("account_email", account.getEmail());
        put("account_nickname", account.getNickname());
    }

    /**
     * Alias of saveAccount.
     */
    public static void saveUserInfo(AccountBean account) {
        saveAccount(account);
    }

    /**
     * Reads the flag that saveAccount writes from the account; it is false before any account has
     * been saved.
     */
    public static boolean isVip() {
        return getBoolean("is_vip", false);
    }

    /**
     * True once the ad-free service was bought (is_ads_removed).
     */
    public static boolean isAdsRemoved() {
        return getBoolean("is_ads_removed", false);
    }

    /**
     * Server switch that hides chapter downloads (config_download_disabled).
     */
    public static boolean isDownloadDisabled() {
        return getBoolean("config_download_disabled", false);
    }

    /**
     * The new-user recommendation overlay shows once: true until clearRecommendState.
     */
    public static boolean isRecommendEnabled() {
        return getBoolean("is_show_recommend", true);
    }

    public static void clearRecommendState() {
        // Writes false rather than removing the key. A removed key would make isRecommendEnabled
        // fall back to its default of true and show the overlay again.
        put("is_show_recommend", false);
    }
}
