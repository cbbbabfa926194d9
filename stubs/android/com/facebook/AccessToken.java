/*
 * Stand-in for Facebook Login (the Facebook SDK signs in through the Facebook app or website,
 * which the test host does not have). Logging in is choosing an account in the system account
 * chooser; the access token handed back is "facebook:<account name>", which the backend stand-in
 * accepts for social/facebook/;
 * this is the token of the logged-in account; the current one is cleared on logout.
 */
package com.facebook;

public final class AccessToken {
    private static volatile AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}
