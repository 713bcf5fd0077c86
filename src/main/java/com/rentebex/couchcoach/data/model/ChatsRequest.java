package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Page request for the chat list. count starts at 20 but, unlike in ChatMessagesRequest, it can be
 * changed.
 */
public class ChatsRequest implements Serializable {

    @SerializedName(value = "date")
    private long date;
    /**
     * Null unless set, in which case Gson leaves it out of the JSON by default.
     */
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

    public ChatsRequest setCount(int count) {
        this.count = count;
        return this;
    }

    public List<String> getChatIds() {
        return chatIds;
    }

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
        return new e.a.a.a.a.a_2().a(getDate(), chatsRequest.getDate())
                .a(getCount(), chatsRequest.getCount()).a(getChatIds(), chatsRequest.getChatIds()).a();
    }

    @Override
    public int hashCode() {
        return new e.a.a.a.a.b_2().a(getDate()).a(getCount()).a(getChatIds()).a();
    }

    @Override
    public String toString() {
        return new e.a.a.a.a.c_2(this).a("date", date).a("count", count)
                .a("chatIds", chatIds).toString();
    }
}
