package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.User;

/**
 * Stand-in for Twitter Kit's AccountService (com.twitter.sdk.android.core.services, not served
 * here): verifyCredentials answers, on the main looper, the signed-in stand-in account as a User,
 * or fails when no session is signed in.
 */
public interface AccountService {
    void verifyCredentials(Boolean includeEntities, Boolean skipStatus, Callback<User> cb);
}
