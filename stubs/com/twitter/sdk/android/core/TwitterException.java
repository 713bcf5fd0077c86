package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterException, which the build cannot get from the package
 * registries: the failure a Callback receives, e.g. when a login is cancelled.
 */
public class TwitterException extends RuntimeException {
    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
