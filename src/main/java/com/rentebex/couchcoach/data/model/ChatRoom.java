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
        return new org.apache.commons.lang3.builder.EqualsBuilder()
                .append(getId(), chatRoom.getId())
                .append(getParticipants(), chatRoom.getParticipants())
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new org.apache.commons.lang3.builder.HashCodeBuilder()
                .append(getId())
                .append(getParticipants())
                .toHashCode();
    }

    @Override
    public String toString() {
        return new org.apache.commons.lang3.builder.ToStringBuilder(this)
                .append("id", id)
                .append("participants", participants)
                .toString();
    }
}
