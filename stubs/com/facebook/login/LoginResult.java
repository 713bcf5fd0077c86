package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

/**
 * Stand-in for the Facebook SDK's LoginResult (com.facebook.login, not served here): what a
 * successful login hands to FacebookCallback.onSuccess.
 */
public class LoginResult {
    private final AccessToken accessToken;
    private final Set<String> recentlyGrantedPermissions;
    private final Set<String> recentlyDeniedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> recentlyGrantedPermissions,
            Set<String> recentlyDeniedPermissions) {
        this.accessToken = accessToken;
        this.recentlyGrantedPermissions = recentlyGrantedPermissions;
        this.recentlyDeniedPermissions = recentlyDeniedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
