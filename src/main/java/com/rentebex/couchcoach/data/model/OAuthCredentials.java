/*
 * Mutable holder for OAuth login results: tokens, account id, expiry value, token type and scope,
 * each with a plain getter and setter. It has no Gson annotations and no equals, so two instances
 * holding the same values are still unequal.
 */
package com.rentebex.couchcoach.data.model;

import java.io.Serializable;

public class OAuthCredentials implements Serializable {

    private String accessToken;
    private String accessTokenSecret;
    /**
     * The account id is a String here, while SocialLoginRequest takes a long, so moving it across
     * requires parsing.
     */
    private String accountId;
    private long expiresAt;
    private String tokenType;
    private String scope;

    public OAuthCredentials() {

    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessTokenSecret() {
        return accessTokenSecret;
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        this.accessTokenSecret = accessTokenSecret;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

}
