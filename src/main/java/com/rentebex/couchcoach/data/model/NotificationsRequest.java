/*
 * Builds the body of a notifications request: a date, a page size and an optional list of
 * notification ids, under the keys Gson uses. Each with method sets one field and returns this, so
 * calls chain on one instance, for example new
 * NotificationsRequest().withDate(d).withNotificationIds(ids). Fields that are not set stay at 0
 * for date and null for the id list.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class NotificationsRequest implements Serializable
{
    @SerializedName("date")
	private long date;
    /**
     * No with method sets this, so every request built through this class carries 20.
     */
    @SerializedName("count")
	private int count = 20;
    @SerializedName("notificationIds")
    private List<String> notificationIds;

    public NotificationsRequest withDate( final long date )
    {
        this.date = date;
        return this;
    }

    public NotificationsRequest withNotificationIds( final List<String> notificationIds)
    {
        // Keeps the caller's list reference rather than a copy, so later edits to that list show
        // up in this request and in its equals and hashCode.
        this.notificationIds = notificationIds;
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
        final NotificationsRequest rhs = ( NotificationsRequest ) obj;
        return new EqualsBuilder()
                .append( date, rhs.date )
                .append( count, rhs.count )
                .append( notificationIds, rhs.notificationIds )
                .isEquals();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
                .append( date )
                .append( count )
                .append( notificationIds )
                .toHashCode();
    }

    @Override
    public String toString()
    {
        return new ToStringBuilder( this )
                .append( "date", date )
                .append( "count", count )
                .append( "notificationIds", notificationIds )
                .toString();
    }
}
