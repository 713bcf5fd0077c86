package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's Callback, which the build cannot get from the package registries: the
 * answer of authorize, requestEmail and verifyCredentials, on the main thread.
 */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
