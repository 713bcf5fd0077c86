package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body for sending text to one user. Setters return this so calls can be chained, and there are no
 * getters.
 */
public class UserMessageRequest implements Serializable {

    @SerializedName(value = "userId")
    private String userId;
    @SerializedName(value = "text")
    private String text;

    public UserMessageRequest() {

    }

    public UserMessageRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public UserMessageRequest setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        if (obj.getClass() != getClass()) {
            return false;
        }

        // Exact-class match on userId and text.
        UserMessageRequest rhs = (UserMessageRequest) obj;
        return new e.a.a.a.a.a_2()
                .a(userId, rhs.userId)
                .a(text, rhs.text)
                .a();
    }

    @Override
    public int hashCode() {
        return new e.a.a.a.a.b_2()
                .a(userId)
                .a(text)
                .a();
    }

    @Override
    public String toString() {
        return new e.a.a.a.a.c_2(this)
                .a("userId", userId)
                .a("text", text)
                .toString();
    }

}
