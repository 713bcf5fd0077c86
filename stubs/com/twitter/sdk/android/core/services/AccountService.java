package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.User;

/**
 * Stand-in for Twitter Kit's AccountService, which the build cannot get from the package
 * registries: the one account call the app makes. TwitterApiClient's answers verifyCredentials, on
 * the main looper, with the stand-in account that authorize signed in, as a User.
 */
public interface AccountService {
    void verifyCredentials(Boolean includeEntities, Boolean skipStatus, Callback<User> cb);
}
