/*
 * Backs ApiClient's default methods with preference reads and writes: saveAccountInfo stores all
 * three keys from one login result, and getUserToken reads the token back.
 */
package app.account;

import com.teltavik.manga.base.account.LoginResultBean;

import app.util.SpUtils;

/**
 * The default methods of ApiClient. The token, user id and guest flag live in the shared
 * preferences (user_token, user_id, is_visitor_login), where the rest of the app reads them.
 */
public class ApiClientHelper {

    public static String getUserToken(ApiClient client) {
        // Returns an empty string, not null, when no login has been saved yet.
        return SpUtils.getString("user_token", "");
    }

    public static void saveAccountInfo(ApiClient client, LoginResultBean loginResultBean, boolean isVisitor) {
        // loginResultBean must not be null; a null one throws here, before any key is written.
        SpUtils.put("user_token", loginResultBean.getToken());
        SpUtils.put("user_id", loginResultBean.getUserId());
        SpUtils.put("is_visitor_login", isVisitor);
    }
}
