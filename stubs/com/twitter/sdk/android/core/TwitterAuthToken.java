package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterAuthToken (com.twitter.sdk.android.core, not served here): the
 * OAuth token and secret of a signed-in session.
 */
public class TwitterAuthToken {
    public final String token;
    public final String secret;

    public TwitterAuthToken(String token, String secret) {
        this.token = token;
        this.secret = secret;
    }
}
