package com.twitter.sdk.android.core;

import retrofit.client.Response;

/**
 * Stand-in for Twitter Kit's Result (com.twitter.sdk.android.core, not served here): the value a
 * Callback's success receives. response is null: no HTTP request is made.
 */
public class Result<T> {
    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
