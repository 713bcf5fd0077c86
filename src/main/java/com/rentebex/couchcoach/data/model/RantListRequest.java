/*
 * Builds the body of a request for a page of rants in one game: the game id, a date, how many
 * rants to ask for and an optional list of rant ids. Each with method sets one field and returns
 * the same instance, so a caller chains them, for example new
 * RantListRequest().withGameId(g).withDate(t).withCount(50). Fields that are not set keep their
 * defaults: null for gameId and rantIds, 0 for date and 20 for count.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class RantListRequest implements Serializable
{
    @SerializedName("gameId")
	private String gameId;
    @SerializedName("date")
	private long date;
    /**
     * Default page size. withCount replaces it with any int as given, so 0 or a negative number
     * goes into the request unchanged.
     */
    @SerializedName("count")
	private int count = 20;
    @SerializedName("rantIds")
    private List<String> rantIds;

    public RantListRequest withGameId( final String gameId )
    {
        this.gameId = gameId;
        return this;
    }

    public RantListRequest withDate( final long date )
    {
        this.date = date;
        return this;
    }

    public RantListRequest withCount( final int count )
    {
        this.count = count;
        return this;
    }

    public RantListRequest withRantIds( final List<String> rantIds )
    {
        // Stores the caller's list reference, so later changes to that list also change this
        // request and its hash.
        this.rantIds = rantIds;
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
        final RantListRequest rhs = ( RantListRequest ) obj;
        return new EqualsBuilder()
                .append( gameId, rhs.gameId )
                .append( date, rhs.date )
                .append( count, rhs.count )
                .append( rantIds, rhs.rantIds )
                .isEquals();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
                .append( gameId )
                .append( date )
                .append( count )
                .append( rantIds )
                .toHashCode();
    }

    @Override
    public String toString()
    {
        return new ToStringBuilder( this )
                .append( "gameId", gameId )
                .append( "date", date )
                .append( "count", count )
                .append( "rantIds", rantIds )
                .toString();
    }
}
