package com.twitter.sdk.android.core.internal;

/**
 * Part of the Twitter Kit stand-in (not a class of the real kit): the one account the stand-in
 * signs in, as set by TwitterAuthClient.setAccountForTesting. With no account set, every login is
 * cancelled.
 */
public final class StandInAccount {
    public static volatile StandInAccount current;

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
}
