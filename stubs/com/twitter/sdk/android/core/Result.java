package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's Result, which the build cannot get from the package registries: the
 * value a Callback's success receives.
 */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
