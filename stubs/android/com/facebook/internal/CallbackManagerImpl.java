/*
 * Stand-in for Facebook Login (the Facebook SDK signs in through the Facebook app or website,
 * which the test host does not have). Logging in is choosing an account in the system account
 * chooser; the access token handed back is "facebook:<account name>", which the backend stand-in
 * accepts for social/facebook/;
 * this keeps one handler per request code.
 */
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
