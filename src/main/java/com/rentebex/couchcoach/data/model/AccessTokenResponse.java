/*
 * Holds the token reply that Gson reads from the JSON keys accessToken, expiresIn, refreshToken
 * and grantType. Only the access token has a getter; the other three fields are read only by
 * equals, hashCode and toString, and all three methods cover the four fields.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccessTokenResponse implements Serializable {

    @SerializedName(value = "accessToken")
    private String accessToken;
    @SerializedName(value = "expiresIn")
    private long expiresIn;
    @SerializedName(value = "refreshToken")
    private String refreshToken;
    @SerializedName(value = "grantType")
    private String grantType;

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Comparing exact classes, not using instanceof, means an instance of a subclass never
        // equals an AccessTokenResponse, which keeps equals symmetric.
        if (obj.getClass() != getClass()) {
            return false;
        }

        AccessTokenResponse rhs = (AccessTokenResponse) obj;
        return new org.apache.commons.lang3.builder.EqualsBuilder()
                .append(accessToken, rhs.accessToken)
                .append(expiresIn, rhs.expiresIn)
                .append(refreshToken, rhs.refreshToken)
                .append(grantType, rhs.grantType)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new org.apache.commons.lang3.builder.HashCodeBuilder()
                .append(accessToken)
                .append(expiresIn)
                .append(refreshToken)
                .append(grantType)
                .toHashCode();
    }

    @Override
    public String toString() {
        // The text includes both token values as stored, so anything that prints this object
        // prints the tokens.
        return new org.apache.commons.lang3.builder.ToStringBuilder(this)
                .append("accessToken", accessToken)
                .append("expiresIn", expiresIn)
                .append("refreshToken", refreshToken)
                .append("grantType", grantType)
                .toString();
    }


}
