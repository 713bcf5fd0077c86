/*
 * Chained builder for a social account payload carrying an access token, an account id and an
 * email. Each with method sets one field and returns this. There are no getters, so Gson reads the
 * fields directly through their annotations.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SocialAccount implements Serializable
{
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("accountId")
    private String accountId;
    @SerializedName("email")
    private String email;

    public SocialAccount withAccessToken( final String accessToken )
    {
        this.accessToken = accessToken;
        return this;
    }

    public SocialAccount withAccountId( final String accountId )
    {
        this.accountId = accountId;
        return this;
    }

    public SocialAccount withEmail( final String email )
    {
        this.email = email;
        return this;
    }
}
