/*
 * Full record of one chat message read by Gson: the ids of the message, chat and sender, the text,
 * a created value and a recipient list. Equality covers all six fields and hashCode hashes the
 * same six, so equal objects hash alike even though the two methods append the fields in different
 * orders.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatMessageDetails implements Serializable {

    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "chatId")
    private String chatId;
    @SerializedName(value = "senderId")
    private String senderId;
    @SerializedName(value = "text")
    private String text;
    @SerializedName(value = "created")
    private long created;
    /**
     * Declared as a list of Object, so Gson builds each element from the JSON shape, such as maps
     * for objects and Double for numbers, rather than a typed recipient.
     */
    @SerializedName(value = "recipients")
    private List<Object> recipients;


    public String getId() {
        return id;
    }

    public String getChatId() {
        return chatId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getText() {
        return text;
    }

    public long getCreated() {
        return created;
    }

    public List<Object> getRecipients() {
        return recipients;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ChatMessageDetails))
            return false;

        ChatMessageDetails chatMessageDetails = (ChatMessageDetails) o;
        // Lists compare element by element through List.equals, so recipient order matters.
        return new org.apache.commons.lang3.builder.EqualsBuilder()
                .append(getCreated(), chatMessageDetails.getCreated())
                .append(getId(), chatMessageDetails.getId())
                .append(getChatId(), chatMessageDetails.getChatId())
                .append(getSenderId(), chatMessageDetails.getSenderId())
                .append(getText(), chatMessageDetails.getText())
                .append(getRecipients(), chatMessageDetails.getRecipients())
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new org.apache.commons.lang3.builder.HashCodeBuilder()
                .append(getId())
                .append(getChatId())
                .append(getSenderId())
                .append(getText())
                .append(getCreated())
                .append(getRecipients())
                .toHashCode();
    }

    @Override
    public String toString() {
        // Recipients print under the label recipientsList, not the JSON key recipients.
        return new org.apache.commons.lang3.builder.ToStringBuilder(this)
                .append("id", id)
                .append("chatId", chatId)
                .append("senderId", senderId)
                .append("text", text)
                .append("created", created)
                .append("recipientsList", recipients)
                .toString();
    }
}
