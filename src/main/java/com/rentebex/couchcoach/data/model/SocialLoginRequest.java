/*
 * Login body carrying a social account's access token, token secret, numeric account id and email,
 * set through chained setters and written by Gson.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialLoginRequest implements Serializable {

    @SerializedName(value = "accessToken")
    private String accessToken;
    @SerializedName(value = "accessTokenSecret")
    private String accessTokenSecret;
    /**
     * A primitive long, so an unset account id goes out as 0 rather than being left out.
     */
    @SerializedName(value = "accountId")
    private long accountId;
    @SerializedName(value = "email")
    private String email;

    public SocialLoginRequest() {
    }

    public SocialLoginRequest setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public SocialLoginRequest setAccessTokenSecret(String accessTokenSecret) {
        this.accessTokenSecret = accessTokenSecret;
        return this;
    }

    public SocialLoginRequest setAccountId(long accountId) {
        this.accountId = accountId;
        return this;
    }

    public SocialLoginRequest setEmail(String email) {
        this.email = email;
        return this;
    }
}
