/*
 * Carries a name, a raw JSON string and a detail string; parseJson turns the stored string into a
 * JSONObject.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

public class JsonHolder implements Serializable
{
	private String name;
	private String json;
	private String detail;

	public String getName()
	{
		return name;
	}

	public void setName( final String name )
	{
		this.name = name;
	}

	/**
	 * Makes a new Gson on each call; setJson must run first, since Gson returns null for a null
	 * string.
	 */
	public JSONObject parseJson()
	{
		final Gson gson = new Gson();
		return gson.fromJson( json, JSONObject.class );

	}

	public void setJson( final String json )
	{
		this.json = json;
	}

	public String getDetail()
	{
		return detail;
	}

	public void setDetail( String detail )
	{
		this.detail = detail;
	}
}
