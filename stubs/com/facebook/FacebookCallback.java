package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookCallback, which the build cannot get from the package
 * registries: how a login ends, on the main thread.
 */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
