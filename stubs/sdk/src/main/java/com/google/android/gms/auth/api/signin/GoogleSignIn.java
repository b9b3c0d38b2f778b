// Stands in for Google Sign-In's com.google.android.gms.auth.api.signin.GoogleSignIn
// (play-services-auth is not served here): there is no Google account, so every sign-in result
// is a failed task.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /**
     * Both arguments are ignored here; Google's client is configured by them.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return new Task<>(null);
    }
}
