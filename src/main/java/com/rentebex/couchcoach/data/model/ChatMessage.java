/*
 * One chat message as Gson reads it, with author, chat, text, read status and an image flag. Every
 * field is read-only except status, which setStatus replaces in place. Identity rests on chatId
 * alone: equals and hashCode ignore every other field, so two messages from the same chat compare
 * equal.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;
import com.rentebex.couchcoach.data.enums.ChatReadStatusEnum;

import java.io.Serializable;

public class ChatMessage implements Serializable {

    @SerializedName(value = "created")
    private long created;
    @SerializedName(value = "userId")
    private String userId;
    @SerializedName(value = "yourMessage")
    private boolean yourMessage;
    @SerializedName(value = "chatId")
    private String chatId;
    @SerializedName(value = "messageId")
    private String messageId;
    @SerializedName(value = "text")
    private String text;
    @SerializedName(value = "username")
    private String username;
    @SerializedName(value = "status")
    private ChatReadStatusEnum status;
    @SerializedName(value = "hasImage")
    private boolean hasImage;

    public long getCreated() {
        return created;
    }

    public String getUserId() {
        return userId;
    }

    public boolean getYourMessage() {
        return yourMessage;
    }

    public String getChatId() {
        return chatId;
    }

    public String getText() {
        return text;
    }

    public String getUsername() {
        return username;
    }

    public ChatReadStatusEnum getStatus() {
        return status;
    }

    /**
     * Status is not hashed, so changing it on a message already held as a map key or set element
     * leaves its lookup unchanged.
     */
    public void setStatus(ChatReadStatusEnum status) {
        this.status = status;
    }

    public boolean getHasImage() {
        return hasImage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // instanceof lets a subclass instance equal a ChatMessage when the chatIds match.
        if (!(o instanceof ChatMessage))
            return false;

        ChatMessage chatMessage = (ChatMessage) o;
        // EqualsBuilder treats two null chatIds as equal, so messages read without a chatId all
        // match one another.
        return new org.apache.commons.lang3.builder.EqualsBuilder()
                .append(getChatId(), chatMessage.getChatId())
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new org.apache.commons.lang3.builder.HashCodeBuilder()
                .append(getChatId())
                .toHashCode();
    }

    @Override
    public String toString() {
        // messageId has no getter; this text is the one place it is read.
        return new org.apache.commons.lang3.builder.ToStringBuilder(this)
                .append("created", created)
                .append("userId", userId)
                .append("yourMessage", yourMessage)
                .append("chatId", chatId)
                .append("messageId", messageId)
                .append("text", text)
                .append("username", username)
                .append("status", status)
                .append("hasImage", hasImage)
                .toString();
    }
}
