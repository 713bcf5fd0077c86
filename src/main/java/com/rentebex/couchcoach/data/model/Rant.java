/*
 * Holds one rant read from JSON by Gson: its id, the game and user it belongs to, its text, a
 * favorite response id, a creation time and whether the user has responded. Only hasUserResponse
 * can change after deserialization, through its setter. equals and hashCode use the exact class
 * and all seven fields, including that flag, so flipping it changes both results. An instance in a
 * hash-based collection must be taken out before the flag changes.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Rant implements Serializable
{
	@SerializedName("id")
	private String id;
	@SerializedName("gameId")
	private String gameId;
	@SerializedName("userId")
	private String userId;
	@SerializedName("text")
	private String text;
	@SerializedName("favoriteResponseId")
	private String favoriteResponseId;
	@SerializedName("created")
	private long created;
	@SerializedName("hasUserResponse")
	private boolean hasUserResponse;

	public String getId()
	{
		return id;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getText()
	{
		return text;
	}

	public long getCreated()
	{
		return created;
	}

	/**
	 * Named without the is prefix; Gson reads the field and its annotation, not getters, so the
	 * getter name does not affect the JSON key.
	 */
	public boolean hasUserResponse()
	{
		return hasUserResponse;
	}

	public void setHasUserResponse( final boolean hasUserResponse )
	{
		this.hasUserResponse = hasUserResponse;
	}

	@Override
	public boolean equals( final Object obj )
	{
		if ( obj == null )
			return false;
		if ( obj == this )
			return true;
		// Exact class check, so a subclass instance never equals a Rant, even with identical
		// fields.
		if ( obj.getClass() != getClass() )
			return false;
		final Rant rhs = ( Rant ) obj;
		return new EqualsBuilder()
			.append( id, rhs.id )
			.append( gameId, rhs.gameId )
			.append( userId, rhs.userId )
			.append( text, rhs.text )
			.append( favoriteResponseId, rhs.favoriteResponseId )
			.append( created, rhs.created )
			.append( hasUserResponse, rhs.hasUserResponse )
			.isEquals();
	}

	@Override
	public int hashCode()
	{
		return new HashCodeBuilder()
			.append( id )
			.append( gameId )
			.append( userId )
			.append( text )
			.append( favoriteResponseId )
			.append( created )
			.append( hasUserResponse )
			.toHashCode();
	}

	@Override
	public String toString()
	{
		return new ToStringBuilder( this )
			.append( "id", id )
			.append( "gameId", gameId )
			.append( "userId", userId )
			.append( "text", text )
			.append( "favoriteResponseId", favoriteResponseId )
			.append( "created", created )
			.append( "hasUserResponse", hasUserResponse )
			.toString();
	}
}
