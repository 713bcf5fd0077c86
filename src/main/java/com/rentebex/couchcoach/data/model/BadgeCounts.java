/*
 * Holds a message count, a notification count and a popup page value, filled from JSON by Gson
 * under the keys named in the SerializedName annotations. There are only getters, so the values
 * come from deserialization. equals, hashCode and toString are all built from the same three
 * fields with Commons Lang builders, so equal objects always hash alike.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;
import com.rentebex.couchcoach.data.enums.PopupPageEnum;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class BadgeCounts implements Serializable
{
    @SerializedName("messageCount")
    private int messageCount;
    @SerializedName("notificationCount")
    private int notificationCount;
    @SerializedName("popupPage")
    private PopupPageEnum popupPage;

    public int getMessageCount()
    {
        return messageCount;
    }

    public int getNotificationCount()
    {
        return notificationCount;
    }

    public PopupPageEnum getPopupPage()
    {
        return popupPage;
    }

    @Override
    public boolean equals( final Object o )
    {
        if ( this == o )
            return true;
        // An instanceof test rather than an exact class check, so a subclass instance can compare
        // equal; a null o fails the test and gives false.
        if ( !( o instanceof BadgeCounts ) )
            return false;
        final BadgeCounts that = ( BadgeCounts ) o;
        return new EqualsBuilder()
                .append( getMessageCount(), that.getMessageCount() )
                .append( getNotificationCount(), that.getNotificationCount() )
                .append( getPopupPage(), that.getPopupPage() )
                .isEquals();
    }

    @Override
    public int hashCode()
    {
        return new HashCodeBuilder()
                .append( getMessageCount() )
                .append( getNotificationCount() )
                .append( getPopupPage() )
                .toHashCode();
    }

    @Override
    public String toString()
    {
        // The label for the popup page is popupPageEnum, not the JSON key popupPage, so log text
        // and JSON name it differently.
        return new ToStringBuilder( this )
                .append( "messageCount", messageCount )
                .append( "notificationCount", notificationCount )
                .append( "popupPageEnum", popupPage )
                .toString();
    }
}
