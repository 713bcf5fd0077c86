package com.facebook;

/**
 * Stand-in for the Facebook SDK's AccessToken, which the build cannot get from the package
 * registries: the token of the signed-in stand-in account; the current one is set by a successful
 * login and cleared by logOut.
 */
public final class AccessToken {
    private static volatile AccessToken currentAccessToken;

    private final String token;

    public AccessToken(String accessToken) {
        this.token = accessToken;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }
}
