package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * equals accepts subclasses through instanceof. equals and hashCode read the same four fields, so
 * equal users hash alike.
 */
public class User implements Serializable {

    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "username")
    private String username;
    @SerializedName(value = "hasImage")
    private boolean hasImage;
    /**
     * Compared as lists of Team, so Team.equals decides whether two users' favorites match.
     */
    @SerializedName(value = "favoriteTeams")
    private List<Team> favoriteTeams;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    /**
     * Stays false when the JSON omits hasImage.
     */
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
        if (!(o instanceof User))
            return false;

        User user = (User) o;
        return new e.a.a.a.a.a_2()
                .a(getHasImage(), user.getHasImage())
                .a(getId(), user.getId())
                .a(getUsername(), user.getUsername())
                .a(getFavoriteTeams(), user.getFavoriteTeams())
                .a();
    }

    @Override
    public int hashCode() {
        return new e.a.a.a.a.b_2(17, 37)
                .a(getId())
                .a(getUsername())
                .a(getHasImage())
                .a(getFavoriteTeams())
                .a();
    }

    @Override
    public String toString() {
        return new e.a.a.a.a.c_2(this)
                .a("id", id)
                .a("username", username)
                .a("hasImage", hasImage)
                .a("favoriteTeams", favoriteTeams)
                .toString();
    }
}
