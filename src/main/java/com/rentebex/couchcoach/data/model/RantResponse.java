/*
 * Holds one response to a rant, read from JSON by Gson: id, author user id, text and creation
 * time. It also has a seen flag, set through withSeen, which returns this so the call can be
 * chained.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class RantResponse implements Serializable
{
	@SerializedName("id")
	private String id;
	@SerializedName("userId")
	private String userId;
	@SerializedName("text")
	private String text;
	@SerializedName("created")
	private long created;

	/**
	 * Has no SerializedName, so Gson maps it under the name seen. It is left out of equals,
	 * hashCode and toString, so a seen copy and an unseen copy of the same response compare equal
	 * and hash alike.
	 */
	private boolean seen;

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

	public boolean isSeen()
	{
		return seen;
	}

	public RantResponse withSeen( final boolean seen )
	{
		this.seen = seen;
		return this;
	}

	@Override
	public boolean equals( final Object obj )
	{
		if ( obj == null )
			return false;
		if ( obj == this )
			return true;
		if ( obj.getClass() != getClass() )
			return false;
		final RantResponse rhs = ( RantResponse ) obj;
		return new EqualsBuilder()
			.append( id, rhs.id )
			.append( userId, rhs.userId )
			.append( text, rhs.text )
			.append( created, rhs.created )
			.isEquals();
	}

	@Override
	public int hashCode()
	{
		return new HashCodeBuilder()
			.append( id )
			.append( userId )
			.append( text )
			.append( created )
			.toHashCode();
	}

	@Override
	public String toString()
	{
		return new ToStringBuilder( this )
			.append( "id", id )
			.append( "userId", userId )
			.append( "text", text )
			.append( "created", created )
			.toString();
	}
}
