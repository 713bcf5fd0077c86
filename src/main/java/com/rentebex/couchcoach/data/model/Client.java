/*
 * Holds one user account as Gson reads it from JSON or writes it, with each field tied to its JSON
 * key by @SerializedName so that renaming a Java field does not change the wire format. Only id,
 * username, favoriteTeamIds and the hasImage flag have accessors. The other fields are reached
 * only through Gson, equals, hashCode and toString. Value equality covers all eight fields, and
 * hashCode follows the same list.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class Client implements Serializable
{
    @SerializedName("id")
    private String id;
    @SerializedName("username")
    private String username;
    @SerializedName("email")
    private String email;
    @SerializedName("showMyRantsTo")
    private String showMyRantsTo;
    @SerializedName("showMeRantsOf")
    private String showMeRantsOf;
    /**
     * Null when the key is absent. EqualsBuilder compares it with List.equals, so two lists with
     * the same ids in a different order make the Clients unequal.
     */
    @SerializedName("favoriteTeamIds")
    private List<String> favoriteTeamIds;
    @SerializedName("password")
    private String password;
    /**
     * Stays false when the JSON has no hasImage key, because Gson leaves an unset primitive at its
     * Java default.
     */
    @SerializedName("hasImage")
    private boolean hasImage;

    public String getId()
    {
        return id;
    }

    public String getUsername()
    {
        return username;
    }

    public List<String> getFavoriteTeamIds()
    {
        // Returns the stored list itself, so a caller that changes it changes this Client and its
        // hash code.
        return favoriteTeamIds;
    }

    public boolean hasImage()
    {
        return hasImage;
    }

    public void setHasImage( final boolean hasImage )
    {
        this.hasImage = hasImage;
    }

    /**
     * The getClass check means a subclass instance never equals a Client. Every field takes part,
     * including hasImage and the list.
     */
    @Override
    public boolean equals( final Object obj )
    {
        if ( obj == null )
            return false;
        // Only a shortcut: without it, the field comparison below would still return true for the
        // same instance.
        if ( obj == this )
            return true;
        if ( obj.getClass() != getClass() )
            return false;
        final Client rhs = ( Client ) obj;
        return new EqualsBuilder()
                .append( id, rhs.id )
                .append( username, rhs.username )
                .append( email, rhs.email )
                .append( showMyRantsTo, rhs.showMyRantsTo )
                .append( showMeRantsOf, rhs.showMeRantsOf )
                .append( favoriteTeamIds, rhs.favoriteTeamIds )
                .append( password, rhs.password )
                .append( hasImage, rhs.hasImage )
                .isEquals();
    }

    /**
     * This must list the same fields as equals. hasImage is mutable through setHasImage, so
     * changing it on an instance held in a HashSet or used as a map key leaves it in the wrong
     * bucket.
     */
    @Override
    public int hashCode()
    {
        // A null field adds zero to the running hash instead of throwing, so a Client whose fields
        // are all null still hashes.
        return new HashCodeBuilder()
                .append( id )
                .append( username )
                .append( email )
                .append( showMyRantsTo )
                .append( showMeRantsOf )
                .append( favoriteTeamIds )
                .append( password )
                .append( hasImage )
                .toHashCode();
    }

    @Override
    public String toString()
    {
        // Uses ToStringBuilder's default style, which prints the class name and identity hash
        // followed by each name=value pair in this order.
        return new ToStringBuilder( this )
                .append( "id", id )
                .append( "username", username )
                .append( "email", email )
                .append( "showMyRantsTo", showMyRantsTo )
                .append( "showMeRantsOf", showMeRantsOf )
                .append( "favoriteTeamIds", favoriteTeamIds )
                .append( "password", password )
                .append( "hasImage", hasImage )
                .toString();
    }
}
