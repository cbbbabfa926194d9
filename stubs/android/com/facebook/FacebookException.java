/*
 * Stand-in for Facebook Login (the Facebook SDK signs in through the Facebook app or website,
 * which the test host does not have). Logging in is choosing an account in the system account
 * chooser; the access token handed back is "facebook:<account name>", which the backend stand-in
 * accepts for social/facebook/;
 * this is a failed login.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
