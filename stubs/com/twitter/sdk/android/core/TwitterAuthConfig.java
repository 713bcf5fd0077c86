package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterAuthConfig, which the build cannot get from the package
 * registries: takes the app's consumer key and secret, which the stand-in sign-in does not need.
 */
public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
