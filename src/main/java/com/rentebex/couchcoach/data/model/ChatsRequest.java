/*
 * Request body for a page of chats, built by chaining setters that return this and written by Gson
 * under the keys date, chatIds and count. Unlike the message request, count here has a setter; it
 * starts at 20.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatsRequest implements Serializable {

    @SerializedName(value = "date")
    private long date;
    @SerializedName(value = "chatIds")
    private List<String> chatIds;
    @SerializedName(value = "count")
    private int count = 20;

    public long getDate() {
        return date;
    }

    public ChatsRequest setDate(long date) {
        this.date = date;
        return this;
    }

    public int getCount() {
        return count;
    }

    /**
     * Any int is accepted, including zero or negative values; nothing here checks the range.
     */
    public ChatsRequest setCount(int count) {
        this.count = count;
        return this;
    }

    public List<String> getChatIds() {
        return chatIds;
    }

    /**
     * The caller's list is kept by reference, so editing it afterwards changes what this request
     * sends and how it hashes.
     */
    public ChatsRequest setChatIds(List<String> chatIds) {
        this.chatIds = chatIds;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof ChatsRequest))
            return false;

        ChatsRequest chatsRequest = (ChatsRequest) o;
        return new org.apache.commons.lang3.builder.EqualsBuilder().append(getDate(), chatsRequest.getDate())
                .append(getCount(), chatsRequest.getCount()).append(getChatIds(), chatsRequest.getChatIds()).isEquals();
    }

    /**
     * The hash covers the same three fields that equals compares.
     */
    @Override
    public int hashCode() {
        return new org.apache.commons.lang3.builder.HashCodeBuilder().append(getDate()).append(getCount()).append(getChatIds()).toHashCode();
    }

    @Override
    public String toString() {
        return new org.apache.commons.lang3.builder.ToStringBuilder(this).append("date", date).append("count", count)
                .append("chatIds", chatIds).toString();
    }
}
