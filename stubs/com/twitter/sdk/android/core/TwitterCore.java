package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's TwitterCore, which the build cannot get from the package registries:
 * the singleton that gives the API client of the signed-in session.
 */
public class TwitterCore {
    private static final TwitterCore INSTANCE = new TwitterCore();

    private final TwitterApiClient apiClient = new TwitterApiClient();

    private TwitterCore() {
    }

    public static TwitterCore getInstance() {
        return INSTANCE;
    }

    public TwitterApiClient getApiClient() {
        return apiClient;
    }
}
