/*
 * Holds the result of a password reset: a status value and an email. There are no setters, so the
 * values come from deserialization.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;
import com.rentebex.couchcoach.data.enums.ResetPasswordStatusEnum;

import java.io.Serializable;

public class ResetPasswordResponse implements Serializable
{
	@SerializedName("status")
	private ResetPasswordStatusEnum status;
	@SerializedName("email")
	private String email;

	public ResetPasswordStatusEnum getStatus()
	{
		return status;
	}

	public String getEmail()
	{
		return email;
	}
}
