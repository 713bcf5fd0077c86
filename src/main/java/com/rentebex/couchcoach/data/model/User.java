/*
 * A user read by Gson with id, username, image flag and favorite teams, exposed through getters
 * only. equals and hashCode cover all four fields, and the favorite-team lists compare element by
 * element through Team.equals, so order and each team's id, name and league all matter.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "username")
    private String username;
    @SerializedName(value = "hasImage")
    private boolean hasImage;
    /**
     * Teams built by Gson here leave their transient favorite flag false.
     */
    @SerializedName(value = "favoriteTeams")
    private List<Team> favoriteTeams;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public boolean getHasImage() {
        return hasImage;
    }

    public List<Team> getFavoriteTeams() {
        return favoriteTeams;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // instanceof lets a subclass instance equal a User when all four fields match.
        if (!(o instanceof User))
            return false;

        User user = (User) o;
        return new org.apache.commons.lang3.builder.EqualsBuilder()
                .append(getHasImage(), user.getHasImage())
                .append(getId(), user.getId())
                .append(getUsername(), user.getUsername())
                .append(getFavoriteTeams(), user.getFavoriteTeams())
                .isEquals();
    }

    @Override
    public int hashCode() {
        // 17 and 37 are the same seeds the no-argument HashCodeBuilder uses, so this hashes the
        // way the other models do.
        return new org.apache.commons.lang3.builder.HashCodeBuilder(17, 37)
                .append(getId())
                .append(getUsername())
                .append(getHasImage())
                .append(getFavoriteTeams())
                .toHashCode();
    }

    @Override
    public String toString() {
        return new org.apache.commons.lang3.builder.ToStringBuilder(this)
                .append("id", id)
                .append("username", username)
                .append("hasImage", hasImage)
                .append("favoriteTeams", favoriteTeams)
                .toString();
    }
}
