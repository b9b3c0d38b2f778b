// Stands in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInOptions
// (play-services-auth is not served here): the options the welcome screen builds.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /**
         * Drops the client id, which Google's builder keeps for sign-in.
         */
        public Builder requestServerAuthCode(String serverClientId) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
