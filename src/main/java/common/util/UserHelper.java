/*
 * Reads the stored account through SpUtils, falling back to the empty default when neither key is
 * saved.
 */
package common.util;

import android.text.TextUtils;

import app.util.SpUtils;

/**
 * The signed-in user as screens name them.
 */
public class UserHelper {

    /**
     * The account's email, or its nickname when it has none (SpUtils.saveAccount keeps both).
     */
    public static String getAccount() {
        String email = SpUtils.getString("account_email", "");
        // An empty email, not only a missing one, falls back to the nickname.
        return TextUtils.isEmpty(email) ? SpUtils.getString("account_nickname", "") : email;
    }
}
