package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterSession, which the build cannot get from the package
 * registries: the signed-in account's token, user id and screen name, as
 * TwitterAuthClient.authorize hands it back.
 */
public class TwitterSession {
    private final TwitterAuthToken authToken;
    private final long userId;
    private final String userName;

    public TwitterSession(TwitterAuthToken authToken, long userId, String userName) {
        this.authToken = authToken;
        this.userId = userId;
        this.userName = userName;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
