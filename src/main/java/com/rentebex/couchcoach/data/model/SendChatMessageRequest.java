/*
 * Body for posting a text into a chat, with getters and chained setters for chatId and text. Gson
 * writes them under those two keys, and equality, hashing and toString cover both.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendChatMessageRequest implements Serializable {

    @SerializedName(value = "chatId")
    private String chatId;
    @SerializedName(value = "text")
    private String text;

    public String getChatId() {
        return chatId;
    }

    public SendChatMessageRequest setChatId(String chatId) {
        this.chatId = chatId;
        return this;
    }

    public String getText() {
        return text;
    }

    /**
     * Text is stored as given; an empty or null string is not rejected.
     */
    public SendChatMessageRequest setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // instanceof lets a subclass instance equal this type when both fields match.
        if (!(o instanceof SendChatMessageRequest))
            return false;

        SendChatMessageRequest sendChatMessageRequest = (SendChatMessageRequest) o;
        // Two sends of the same text to the same chat are equal, so a set of these keeps only one
        // of them.
        return new org.apache.commons.lang3.builder.EqualsBuilder()
                .append(getChatId(), sendChatMessageRequest.getChatId())
                .append(getText(), sendChatMessageRequest.getText())
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new org.apache.commons.lang3.builder.HashCodeBuilder()
                .append(getChatId())
                .append(getText())
                .toHashCode();
    }

    @Override
    public String toString() {
        return new org.apache.commons.lang3.builder.ToStringBuilder(this)
                .append("chatId", chatId)
                .append("text", text)
                .toString();
    }
}
