// Stands in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignInClient
// (play-services-auth is not served here): the sign-in intent, which nothing on this machine
// answers.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
