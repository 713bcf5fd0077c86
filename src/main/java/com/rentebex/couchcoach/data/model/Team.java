/*
 * A team read by Gson, with id, name and league id, plus a favorite flag set on the client.
 * Equality and hashing use the three JSON fields, which lets User compare favorite-team lists by
 * content.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Team implements Serializable {

    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "leagueId")
    private String leagueId;
    /**
     * Client-side only: set from the signed-in user's favourite team ids, never sent or compared.
     */
    private transient boolean favorite;

    /**
     * leagueId is read only by equals, hashCode and toString.
     */
    public String getName() {

        return name;
    }

    public String getId() {
        return id;
    }

    /**
     * As a transient field, the flag also comes back false after Java deserialization.
     */
    public boolean isFavorite() {
        return favorite;
    }

    /**
     * Because the flag is not hashed, flipping it on a team held in a HashSet or as a map key
     * keeps lookups working.
     */
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Exact class comparison means a subclass instance never equals a Team.
        if (obj.getClass() != getClass()) {
            return false;
        }

        Team rhs = (Team) obj;
        return new org.apache.commons.lang3.builder.EqualsBuilder()
                .append(id, rhs.id)
                .append(name, rhs.name)
                .append(leagueId, rhs.leagueId)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new org.apache.commons.lang3.builder.HashCodeBuilder()
                .append(id)
                .append(name)
                .append(leagueId)
                .toHashCode();
    }

    @Override
    public String toString() {
        return new org.apache.commons.lang3.builder.ToStringBuilder(this)
                .append("id", id)
                .append("name", name)
                .append("leagueId", leagueId)
                .toString();
    }
}
