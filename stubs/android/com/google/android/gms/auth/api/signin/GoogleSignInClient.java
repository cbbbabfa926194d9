/*
 * Stand-in for Google sign-in (play-services-auth signs in through Google Play services and
 * Google's servers, which the test host does not have). Signing in is choosing an account in the
 * system account chooser; the ID token handed back is "google:<account name>", which the backend
 * stand-in accepts for social/google/;
 * this starts a sign-in and signs out.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    GoogleSignInClient() {
    }

    /** The system chooser of Google accounts; its result goes to getSignedInAccountFromIntent. */
    public Intent getSignInIntent() {
        return AccountManager.newChooseAccountIntent(null, null,
                new String[] {GoogleSignIn.ACCOUNT_TYPE}, null, null, null, null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedInAccount = null;
        return Tasks.forResult(null);
    }
}
