/*
 * Holds a single status string read from JSON under the key status, with a getter and no setter.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusResponse implements Serializable
{
	@SerializedName("status")
	private String status;

	public String getStatus()
	{
		return status;
	}
}
