// Stands in for the Facebook SDK's com.facebook.CallbackManager (the Facebook login SDK is not
// rebuilt here): receives the login activity's result, which never comes.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
