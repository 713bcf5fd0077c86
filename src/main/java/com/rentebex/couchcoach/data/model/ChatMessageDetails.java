package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A full message record. equals and hashCode cover all six fields, including created and
 * recipients.
 */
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
     * Recipients are untyped Objects, so equality depends on whatever types the JSON produced.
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
        return new e.a.a.a.a.a_2()
                .a(getCreated(), chatMessageDetails.getCreated())
                .a(getId(), chatMessageDetails.getId())
                .a(getChatId(), chatMessageDetails.getChatId())
                .a(getSenderId(), chatMessageDetails.getSenderId())
                .a(getText(), chatMessageDetails.getText())
                .a(getRecipients(), chatMessageDetails.getRecipients())
                .a();
    }

    @Override
    public int hashCode() {
        return new e.a.a.a.a.b_2()
                .a(getId())
                .a(getChatId())
                .a(getSenderId())
                .a(getText())
                .a(getCreated())
                .a(getRecipients())
                .a();
    }

    @Override
    public String toString() {
        // Printed under the label "recipientsList", which differs from the JSON key "recipients".
        return new e.a.a.a.a.c_2(this)
                .a("id", id)
                .a("chatId", chatId)
                .a("senderId", senderId)
                .a("text", text)
                .a("created", created)
                .a("recipientsList", recipients)
                .toString();
    }
}
