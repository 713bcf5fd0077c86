/*
 * Holds two status values read from JSON, one for the reset email and one for the reset password.
 * Both are typed as the same email status enum. There are no setters, so the values come from
 * deserialization.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;
import com.rentebex.couchcoach.data.enums.ResetEmailStatusEnum;

import java.io.Serializable;

public class ResetStatusResponse implements Serializable
{
	@SerializedName("resetEmailStatus")
	private ResetEmailStatusEnum resetEmailStatus;
	@SerializedName("resetPasswordStatus")
	private ResetEmailStatusEnum resetPasswordStatus;

	public ResetEmailStatusEnum getResetEmailStatus()
	{
		return resetEmailStatus;
	}

	public ResetEmailStatusEnum getResetPasswordStatus()
	{
		return resetPasswordStatus;
	}
}
