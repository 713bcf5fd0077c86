/*
 * Describes the link state of a social account, read from JSON by Gson: a status, a username and a
 * nested OAuth token holding an access token, an expiry value, a refresh token and a grant type.
 * The outer class reaches the token through getOauthTokenModel. Its equals and hashCode delegate
 * to the token's own equals and hashCode, so two statuses are equal only when their tokens match
 * field by field or both are null. Both classes test with instanceof, so subclass instances can
 * compare equal.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;
import com.rentebex.couchcoach.data.enums.FacebookOrTwitterStatusEnum;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class SocialLinkStatus implements Serializable
{
	/**
	 * Not declared static, so a token created in code needs an enclosing SocialLinkStatus, written
	 * as outer.new OAuthToken().
	 */
	public class OAuthToken implements Serializable
	{
		@SerializedName("accessToken")
		private String accessToken;
		@SerializedName("expiresIn")
		private long expiresIn;
		@SerializedName("refreshToken")
		private String refreshToken;
		@SerializedName("grantType")
		private String grantType;

		public String getAccessToken()
		{
			return accessToken;
		}

		public long getExpiresIn()
		{
            return expiresIn;
		}

		public String getRefreshToken()
		{
			return refreshToken;
		}

		public String getGrantType()
		{
			return grantType;
		}

        @Override
        public boolean equals( final Object o )
        {
            if ( this == o )
                return true;
            if ( !( o instanceof OAuthToken ) )
                return false;
            final OAuthToken that = ( OAuthToken ) o;
            // Appends the same four fields as hashCode but in another order; the result does not
            // depend on the order, since every pair must match.
            return new EqualsBuilder()
                    .append( getExpiresIn(), that.getExpiresIn() )
                    .append( getAccessToken(), that.getAccessToken() )
                    .append( getRefreshToken(), that.getRefreshToken() )
                    .append( getGrantType(), that.getGrantType() )
                    .isEquals();
        }

        @Override
        public int hashCode()
        {
            return new HashCodeBuilder()
                    .append( getAccessToken() )
                    .append( getExpiresIn() )
                    .append( getRefreshToken() )
                    .append( getGrantType() )
                    .toHashCode();
        }

        @Override
        public String toString()
        {
            return new ToStringBuilder( this )
                    .append( "accessToken", accessToken )
                    .append( "expiresIn", expiresIn )
                    .append( "refreshToken", refreshToken )
                    .append( "grantType", grantType )
                    .toString();
        }
    }

	@SerializedName("status")
	private FacebookOrTwitterStatusEnum status;
	@SerializedName("username")
	private String username;
	@SerializedName("oauthTokenModel")
	private OAuthToken oauthTokenModel;

	public FacebookOrTwitterStatusEnum getStatus()
	{
		return status;
	}

	public String getUsername()
	{
		return username;
	}

	public OAuthToken getOauthTokenModel()
	{
		return oauthTokenModel;
	}

    @Override
    public boolean equals( final Object o )
    {
        if ( this == o )
            return true;
        if ( !( o instanceof SocialLinkStatus ) )
            return false;
        final SocialLinkStatus that = ( SocialLinkStatus ) o;
        // The token comparison calls OAuthToken.equals, so the nested fields decide the outcome.
        return new EqualsBuilder()
                .append( getStatus(), that.getStatus() )
                .append( getUsername(), that.getUsername() )
                .append( getOauthTokenModel(), that.getOauthTokenModel() )
                .isEquals();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
                .append( getStatus() )
                .append( getUsername() )
                .append( getOauthTokenModel() )
                .toHashCode();
    }

    @Override
    public String toString()
    {
        // The status is printed under the label facebookOrTwitterStatusEnum, not its JSON key
        // status.
        return new ToStringBuilder( this )
                .append( "facebookOrTwitterStatusEnum", status )
                .append( "username", username )
                .append( "oauthTokenModel", oauthTokenModel )
                .toString();
    }
}
