package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterException (com.twitter.sdk.android.core, not served here): the
 * failure a Callback receives, e.g. when a login is cancelled.
 */
public class TwitterException extends RuntimeException {
    public TwitterException(String detailMessage) {
        super(detailMessage);
    }
}
