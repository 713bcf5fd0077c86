package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Twitter kit, which the build cannot get from the package registries: the Kit
 * handed to Fabric.with together with the app's TwitterAuthConfig, which the stand-in does not
 * need.
 */
public class Twitter extends Kit {
    public Twitter(TwitterAuthConfig authConfig) {
    }
}
