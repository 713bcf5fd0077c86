/*
 * Outgoing text for one game, filled by chained setters and written by Gson under the keys gameId
 * and text. There are no getters; the fields are read only by serialization and by equals,
 * hashCode and toString.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GameMessageRequest implements Serializable {

    @SerializedName(value = "gameId")
    private String gameId;
    @SerializedName(value = "text")
    private String text;

    public GameMessageRequest setGameId(String gameId) {
        this.gameId = gameId;
        return this;
    }

    public GameMessageRequest setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Exact class comparison keeps subclass instances from ever equaling this type.
        if (obj.getClass() != getClass()) {
            return false;
        }

        GameMessageRequest rhs = (GameMessageRequest) obj;
        // Two requests with the same game id and text are equal, with a null field matching null.
        return new org.apache.commons.lang3.builder.EqualsBuilder()
                .append(gameId, rhs.gameId)
                .append(text, rhs.text)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new org.apache.commons.lang3.builder.HashCodeBuilder()
                .append(gameId)
                .append(text)
                .toHashCode();
    }

    @Override
    public String toString() {
        return new org.apache.commons.lang3.builder.ToStringBuilder(this)
                .append("gameId", gameId)
                .append("text", text)
                .toString();
    }
}
