/*
 * Holds a rant together with its responses, read from JSON by Gson: the ids of the rant, game and
 * user, the text, the favorite response id, the creation time and the response list.
 * getRantResponses returns the stored list itself, so a caller that edits it changes this object
 * and its hash. equals compares the lists element by element in order using each RantResponse's
 * own equals, which ignores its seen flag.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class RantWithResponses implements Serializable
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
	/**
	 * Null when the JSON has no rantResponses key, so callers of getRantResponses must handle null
	 * as well as an empty list.
	 */
	@SerializedName("rantResponses")
	private List<RantResponse> rantResponses;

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

	public String getFavoriteResponseId()
	{
		return favoriteResponseId;
	}

	public long getCreated()
	{
		return created;
	}

	public List<RantResponse> getRantResponses()
	{
		return rantResponses;
	}

	@Override
	public boolean equals( final Object obj )
	{
		if ( obj == null )
			return false;
		if ( obj == this )
			return true;
		// Exact class check, so subclasses never compare equal; null was already turned away.
		if ( obj.getClass() != getClass() )
			return false;
		final RantWithResponses rhs = ( RantWithResponses ) obj;
		return new EqualsBuilder()
			.append( id, rhs.id )
			.append( gameId, rhs.gameId )
			.append( userId, rhs.userId )
			.append( text, rhs.text )
			.append( favoriteResponseId, rhs.favoriteResponseId )
			.append( created, rhs.created )
			.append( rantResponses, rhs.rantResponses )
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
			.append( rantResponses )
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
			.append( "rantResponseList", rantResponses )
			.toString();
	}
}
