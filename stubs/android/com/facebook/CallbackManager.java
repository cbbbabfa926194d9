/*
 * Stand-in for Facebook Login (the Facebook SDK signs in through the Facebook app or website,
 * which the test host does not have). Logging in is choosing an account in the system account
 * chooser; the access token handed back is "facebook:<account name>", which the backend stand-in
 * accepts for social/facebook/;
 * this passes activity results to the login that waits for them.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
