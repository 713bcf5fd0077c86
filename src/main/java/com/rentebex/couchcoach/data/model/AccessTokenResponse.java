package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Only the access token has a getter. The other fields serve equality and printing only.
 */
public class AccessTokenResponse implements Serializable {

    @SerializedName(value = "accessToken")
    private String accessToken;
    /**
     * A long that stays 0 when the JSON omits it.
     */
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
        // Comparing classes rather than using instanceof keeps equals symmetric if a subclass
        // appears.
        if (obj.getClass() != getClass()) {
            return false;
        }

        AccessTokenResponse rhs = (AccessTokenResponse) obj;
        return new e.a.a.a.a.a_2()
                .a(accessToken, rhs.accessToken)
                .a(expiresIn, rhs.expiresIn)
                .a(refreshToken, rhs.refreshToken)
                .a(grantType, rhs.grantType)
                .a();
    }

    @Override
    public int hashCode() {
        return new e.a.a.a.a.b_2()
                .a(accessToken)
                .a(expiresIn)
                .a(refreshToken)
                .a(grantType)
                .a();
    }

    @Override
    public String toString() {
        return new e.a.a.a.a.c_2(this)
                .a("accessToken", accessToken)
                .a("expiresIn", expiresIn)
                .a("refreshToken", refreshToken)
                .a("grantType", grantType)
                .toString();
    }


}
