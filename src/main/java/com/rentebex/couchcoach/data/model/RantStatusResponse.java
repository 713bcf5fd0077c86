/*
 * Wraps a single rant status value read from JSON under the key rantStatus. equals, hashCode and
 * toString all rest on that one field. Two responses of exactly this class are equal when their
 * statuses match or both are null.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;
import com.rentebex.couchcoach.data.enums.RantStatusEnum;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class RantStatusResponse implements Serializable
{
    @SerializedName("rantStatus")
	private RantStatusEnum rantStatus;

	public RantStatusEnum getRantStatus()
	{
		return rantStatus;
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
		final RantStatusResponse rhs = ( RantStatusResponse ) obj;
		return new EqualsBuilder()
			.append( rantStatus, rhs.rantStatus )
			.isEquals();
	}

	@Override
    public int hashCode()
    {
        return new HashCodeBuilder()
				.append( rantStatus )
                .toHashCode();
    }

	@Override
	public String toString()
	{
		// The label rantStatusEnum differs from the JSON key rantStatus.
		return new ToStringBuilder( this )
			.append( "rantStatusEnum", rantStatus )
			.toString();
	}
}
