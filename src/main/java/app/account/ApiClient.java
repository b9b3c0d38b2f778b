/*
 * Gives any implementer token reading and account saving through default methods that pass this to
 * static helpers, so an implementer needs no code of its own.
 */
package app.account;

import com.teltavik.manga.base.account.LoginResultBean;

/**
 * The signed-in account's token store. Implementers inherit both methods; the logic is in
 * ApiClientHelper.
 */
public interface ApiClient {

    default String getUserToken() {
        return ApiClientHelper.getUserToken(this);
    }

    /**
     * isVisitor is true for a guest login; it is kept as is_visitor_login.
     */
    default void saveAccountInfo(LoginResultBean loginResultBean, boolean isVisitor) {
        ApiClientHelper.saveAccountInfo(this, loginResultBean, isVisitor);
    }
}
