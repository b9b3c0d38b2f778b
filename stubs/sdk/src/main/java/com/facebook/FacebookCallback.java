// Stands in for the Facebook SDK's com.facebook.FacebookCallback (the Facebook login SDK is not
// rebuilt here).
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
