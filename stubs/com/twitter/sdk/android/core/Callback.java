package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's Callback (com.twitter.sdk.android.core, not served here): the answer
 * of authorize, requestEmail and verifyCredentials, on the main thread.
 */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
