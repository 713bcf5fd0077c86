package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body for posting text to a game. There are no getters, so only serialization, equals, hashCode
 * and toString read the fields.
 */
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
        if (obj.getClass() != getClass()) {
            return false;
        }

        // Exact-class match on gameId and text.
        GameMessageRequest rhs = (GameMessageRequest) obj;
        return new e.a.a.a.a.a_2()
                .a(gameId, rhs.gameId)
                .a(text, rhs.text)
                .a();
    }

    @Override
    public int hashCode() {
        return new e.a.a.a.a.b_2()
                .a(gameId)
                .a(text)
                .a();
    }

    @Override
    public String toString() {
        return new e.a.a.a.a.c_2(this)
                .a("gameId", gameId)
                .a("text", text)
                .toString();
    }
}
