/*
 * Stand-in for Google sign-in (play-services-auth signs in through Google Play services and
 * Google's servers, which the test host does not have). Signing in is choosing an account in the
 * system account chooser; the ID token handed back is "google:<account name>", which the backend
 * stand-in accepts for social/google/;
 * this makes clients and reads the chooser's answer.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final String ACCOUNT_TYPE = "com.google";

    static volatile GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }

    /**
     * The chosen account name signs in; an answer without one (the chooser was cancelled) fails
     * with CANCELED.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String accountName = data != null ? data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) : null;
        if (accountName == null || accountName.isEmpty()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        // The served GoogleSignInAccount, carrying the stand-in's ID token.
        GoogleSignInAccount account = new GoogleSignInAccount(3, null, "google:" + accountName, accountName, accountName,
                null, null, 0L, accountName, new ArrayList<>(), null, null);
        signedInAccount = account;
        return Tasks.forResult(account);
    }
}
