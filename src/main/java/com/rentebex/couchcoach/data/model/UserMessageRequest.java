/*
 * Direct message body for one user, filled by chained setters and written by Gson under the keys
 * userId and text. There are no getters, so the two fields are read only by serialization and by
 * equals, hashCode and toString.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMessageRequest implements Serializable {

    @SerializedName(value = "userId")
    private String userId;
    @SerializedName(value = "text")
    private String text;

    /**
     * The explicit no-argument constructor lets callers start an empty request and chain setters
     * from it.
     */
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
        // Comparing exact classes keeps any subclass instance unequal to this one.
        if (obj.getClass() != getClass()) {
            return false;
        }

        UserMessageRequest rhs = (UserMessageRequest) obj;
        return new org.apache.commons.lang3.builder.EqualsBuilder()
                .append(userId, rhs.userId)
                .append(text, rhs.text)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new org.apache.commons.lang3.builder.HashCodeBuilder()
                .append(userId)
                .append(text)
                .toHashCode();
    }

    @Override
    public String toString() {
        return new org.apache.commons.lang3.builder.ToStringBuilder(this)
                .append("userId", userId)
                .append("text", text)
                .toString();
    }

}
