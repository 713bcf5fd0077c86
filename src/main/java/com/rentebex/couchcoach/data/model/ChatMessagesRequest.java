/*
 * Request body asking for messages of one chat, filled through setters that return this so calls
 * chain, as in new ChatMessagesRequest().setChatId(id).setDate(d). Gson writes the fields under
 * the keys date, chatMessageIds, chatId and count. equals, hashCode and toString each use all four
 * fields.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatMessagesRequest implements Serializable {

    @SerializedName(value = "date")
    private long date;
    @SerializedName(value = "chatMessageIds")
    private List<String> chatMessageIds;
    @SerializedName(value = "chatId")
    private String chatId;
    /**
     * No setter exists for count, so every request built through this class sends 20.
     */
    @SerializedName(value = "count")
    private int count = 20;

    public long getDate() {
        return date;
    }

    public ChatMessagesRequest setDate(long date) {
        this.date = date;
        return this;
    }

    public int getCount() {
        return count;
    }

    public List<String> getChatMessageIds() {
        return chatMessageIds;
    }

    /**
     * The list is stored as given, not copied, so later changes the caller makes to it show up in
     * this request and in its hashCode.
     */
    public ChatMessagesRequest setChatMessageIds(List<String> chatMessageIds) {
        this.chatMessageIds = chatMessageIds;
        return this;
    }

    public String getChatId() {
        return chatId;
    }

    public ChatMessagesRequest setChatId(String chatId) {
        this.chatId = chatId;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ChatMessagesRequest))
            return false;

        ChatMessagesRequest chatMessagesRequest = (ChatMessagesRequest) o;
        // A date of 0 and a null list are ordinary values here; two fresh requests for the same
        // chat compare equal.
        return new org.apache.commons.lang3.builder.EqualsBuilder()
                .append(getDate(), chatMessagesRequest.getDate())
                .append(getCount(), chatMessagesRequest.getCount())
                .append(getChatMessageIds(), chatMessagesRequest.getChatMessageIds())
                .append(getChatId(), chatMessagesRequest.getChatId())
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new org.apache.commons.lang3.builder.HashCodeBuilder()
                .append(getDate())
                .append(getCount())
                .append(getChatMessageIds())
                .append(getChatId())
                .toHashCode();
    }

    @Override
    public String toString() {
        return new org.apache.commons.lang3.builder.ToStringBuilder(this)
                .append("date", date)
                .append("count", count)
                .append("chatMessageIds", chatMessageIds)
                .append("chatId", chatId)
                .toString();
    }

}
