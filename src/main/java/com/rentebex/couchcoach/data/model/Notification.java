/*
 * Represents one notification read from JSON by Gson: an id, a type, the id of a related rant,
 * seen and read statuses, a title, a text body and a date. The read status is the only field with
 * a setter, so marking a notification as read changes it in place while the rest stays as
 * deserialized. equals and hashCode go through the getters over all eight fields. Changing the
 * read status therefore changes the hash, so an instance used as a hash set member or map key must
 * be removed before the change and added back after it.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;
import com.rentebex.couchcoach.data.enums.NotificationReadStatusEnum;
import com.rentebex.couchcoach.data.enums.NotificationSeenStatusEnum;
import com.rentebex.couchcoach.data.enums.NotificationTypeEnum;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Notification implements Serializable
{
	@SerializedName("id")
	private String id;
	@SerializedName("type")
	private NotificationTypeEnum type;
	@SerializedName("rantId")
	private String rantId;
	@SerializedName("seenStatus")
	private NotificationSeenStatusEnum seenStatus;
	@SerializedName("readStatus")
	private NotificationReadStatusEnum readStatus;
	@SerializedName("text")
	private String text;
	@SerializedName("title")
	private String title;
	@SerializedName("date")
	private long date;

    public String getId()
    {
        return id;
    }

    public NotificationTypeEnum getType()
    {
        return type;
    }

    public String getRantId()
    {
        return rantId;
    }

    public NotificationSeenStatusEnum getSeenStatus()
    {
        return seenStatus;
    }

    public NotificationReadStatusEnum getReadStatus()
    {
        return readStatus;
    }

    /**
     * Changes a field that equals and hashCode depend on, so two notifications that were equal
     * stop being equal once only one of them is updated.
     */
    public void setReadStatus( final NotificationReadStatusEnum readStatus )
    {
        this.readStatus = readStatus;
    }

    public String getText()
    {
        return text;
    }

    public String getTitle()
    {
        return title;
    }

    public long getDate()
    {
        return date;
    }

    @Override
    public boolean equals( final Object o )
    {
        if ( this == o )
            return true;
        // An instanceof test, so subclass instances can compare equal and a null argument gives
        // false.
        if ( !( o instanceof Notification ) )
            return false;
        final Notification that = ( Notification ) o;
        return new EqualsBuilder()
                .append( getId(), that.getId() )
                .append( getType(), that.getType() )
                .append( getRantId(), that.getRantId() )
                .append( getSeenStatus(), that.getSeenStatus() )
                .append( getReadStatus(), that.getReadStatus() )
                .append( getText(), that.getText() )
                .append( getTitle(), that.getTitle() )
                .append( getDate(), that.getDate() )
                .isEquals();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
                .append( getId() )
                .append( getType() )
                .append( getRantId() )
                .append( getSeenStatus() )
                .append( getReadStatus() )
                .append( getText() )
                .append( getTitle() )
                .append( getDate() )
                .toHashCode();
    }

    @Override
    public String toString()
    {
        // Three labels differ from the JSON keys: type, seenStatus and readStatus appear as
        // notificationTypeEnum, notificationSeenStatusEnum and notificationReadStatusEnum.
        return new ToStringBuilder( this )
                .append( "id", getId() )
                .append( "notificationTypeEnum", getType() )
                .append( "rantId", getRantId() )
                .append( "notificationSeenStatusEnum", getSeenStatus() )
                .append( "notificationReadStatusEnum", getReadStatus() )
                .append( "text", getText() )
                .append( "title", getTitle() )
                .append( "date", getDate() )
                .toString();
    }
}
