package com.twitter.sdk.android.core.internal;

import com.twitter.sdk.android.core.TwitterSession;

/**
 * Part of the Twitter Kit stand-in (not a class of the real kit): the one account the stand-in
 * signs in, as set by TwitterAuthClient.setAccountForTesting, and the session authorize opened for
 * it. With no account set, every login is cancelled.
 */
public final class StandInAccount {
    public static volatile StandInAccount current;
    public static volatile TwitterSession activeSession;

    public final long userId;
    public final String screenName;
    public final String email;
    public final String token;
    public final String secret;
    public final String profileImageUrl;

    public StandInAccount(long userId, String screenName, String email, String token, String secret,
            String profileImageUrl) {
        this.userId = userId;
        this.screenName = screenName;
        this.email = email;
        this.token = token;
        this.secret = secret;
        this.profileImageUrl = profileImageUrl;
    }

    /** True when the session was opened for this account (same token and secret). */
    public boolean owns(TwitterSession session) {
        return session != null && session.getAuthToken() != null
                && token.equals(session.getAuthToken().token)
                && secret.equals(session.getAuthToken().secret);
    }
}
