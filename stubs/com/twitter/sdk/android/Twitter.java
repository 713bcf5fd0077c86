package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Twitter kit (com.twitter.sdk.android, not served here): the Kit handed to
 * Fabric.with together with the app's TwitterAuthConfig, which it keeps.
 */
public class Twitter extends Kit<Object> {
    private final TwitterAuthConfig authConfig;

    public Twitter(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }
}
