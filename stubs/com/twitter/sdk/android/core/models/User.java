package com.twitter.sdk.android.core.models;

/**
 * Stand-in for Twitter Kit's User model, which the build cannot get from the package registries:
 * what verifyCredentials answers for the signed-in account; only the field the app reads.
 */
public class User {
    public final String profileImageUrl;

    public User(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }
}
