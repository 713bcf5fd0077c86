package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Equality requires the exact same class, so a subclass instance never equals a Team.
 */
public class Team implements Serializable {

    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "leagueId")
    private String leagueId;

    /**
     * Only name is exposed. id and leagueId are read only by equals, hashCode and toString.
     */
    public String getName() {

        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }

        Team rhs = (Team) obj;
        return new e.a.a.a.a.a_2()
                .a(id, rhs.id)
                .a(name, rhs.name)
                .a(leagueId, rhs.leagueId)
                .a();
    }

    @Override
    public int hashCode() {
        return new e.a.a.a.a.b_2()
                .a(id)
                .a(name)
                .a(leagueId)
                .a();
    }

    @Override
    public String toString() {
        return new e.a.a.a.a.c_2(this)
                .a("id", id)
                .a("name", name)
                .a("leagueId", leagueId)
                .toString();
    }
}
