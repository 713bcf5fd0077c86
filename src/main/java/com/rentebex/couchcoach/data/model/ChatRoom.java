package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Chat room read from JSON through the serialized names. Equality and hash cover both id and
 * participants, so rooms with the same id but different participants are not equal.
 */
public class ChatRoom implements Serializable {

    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "participants")
    private List<Object> participants;

    public String getId() {
        return id;
    }

    /**
     * Participants are untyped Objects, so equality depends on whatever types the JSON produced.
     */
    public List<Object> getParticipants() {
        return participants;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ChatRoom))
            return false;

        ChatRoom chatRoom = (ChatRoom) o;
        return new e.a.a.a.a.a_2()
                .a(getId(), chatRoom.getId())
                .a(getParticipants(), chatRoom.getParticipants())
                .a();
    }

    @Override
    public int hashCode() {
        return new e.a.a.a.a.b_2()
                .a(getId())
                .a(getParticipants())
                .a();
    }

    @Override
    public String toString() {
        return new e.a.a.a.a.c_2(this)
                .a("id", id)
                .a("participants", participants)
                .toString();
    }
}
