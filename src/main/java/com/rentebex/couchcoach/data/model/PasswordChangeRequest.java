/*
 * Chained builder for a password change body with email, password, old password and new password.
 * Each field has its own with method that returns this. Fields that are not set stay null. There
 * are no getters, equals or hashCode, so instances compare by identity.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PasswordChangeRequest implements Serializable
{
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;
    @SerializedName("oldPassword")
    private String oldPassword;
    @SerializedName("newPassword")
    private String newPassword;

    public PasswordChangeRequest withEmail( final String email )
    {
        this.email = email;
        return this;
    }

    public PasswordChangeRequest withPassword( final String password )
    {
        this.password = password;
        return this;
    }

    public PasswordChangeRequest withOldPassword( final String oldPassword )
    {
        this.oldPassword = oldPassword;
        return this;
    }

    public PasswordChangeRequest withNewPassword( final String newPassword )
    {
        this.newPassword = newPassword;
        return this;
    }
}
