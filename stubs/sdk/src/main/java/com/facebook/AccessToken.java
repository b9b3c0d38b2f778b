// Stands in for the Facebook SDK's com.facebook.AccessToken (the Facebook login SDK is not
// rebuilt here): the token the app sends to its backend.
package com.facebook;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
