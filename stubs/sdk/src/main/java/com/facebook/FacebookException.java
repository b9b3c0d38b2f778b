// Stands in for the Facebook SDK's com.facebook.FacebookException (the Facebook login SDK is not
// rebuilt here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
