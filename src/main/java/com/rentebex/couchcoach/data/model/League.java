/*
 * A league read by Gson with only a name; without an equals override, leagues compare by identity.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class League implements Serializable {
    @SerializedName(value = "name")
    private String name;

    public String getName() {
        return name;
    }
}
