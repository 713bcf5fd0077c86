package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Request body for sending text to a chat. Setters return this so calls can be chained.
 */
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

    public SendChatMessageRequest setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Equality covers chatId and text, so identical text sent to the same chat compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof SendChatMessageRequest))
            return false;

        SendChatMessageRequest sendChatMessageRequest = (SendChatMessageRequest) o;
        return new e.a.a.a.a.a_2()
                .a(getChatId(), sendChatMessageRequest.getChatId())
                .a(getText(), sendChatMessageRequest.getText())
                .a();
    }

    @Override
    public int hashCode() {
        return new e.a.a.a.a.b_2()
                .a(getChatId())
                .a(getText())
                .a();
    }

    @Override
    public String toString() {
        return new e.a.a.a.a.c_2(this)
                .a("chatId", chatId)
                .a("text", text)
                .toString();
    }
}
