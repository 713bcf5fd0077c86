/*
 * Result of a file upload as Gson reads it, with an id and a file name from the snake_case key
 * file_name. Only the id has a getter; the name is read only by equals, hashCode and toString.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UploadedFile implements Serializable {

    @SerializedName(value = "id")
    private String id;
    @SerializedName(value = "file_name")
    private String fileName;

    public String getId() {
        return id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        // Exact class comparison keeps subclass instances unequal to this type.
        if (obj.getClass() != getClass()) {
            return false;
        }

        UploadedFile rhs = (UploadedFile) obj;
        // Both id and name must match, with null matching null.
        return new org.apache.commons.lang3.builder.EqualsBuilder()
                .append(id, rhs.id)
                .append(fileName, rhs.fileName)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new org.apache.commons.lang3.builder.HashCodeBuilder()
                .append(id)
                .append(fileName)
                .toHashCode();
    }

    @Override
    public String toString() {
        return new org.apache.commons.lang3.builder.ToStringBuilder(this)
                .append("id", id)
                .append("fileName", fileName)
                .toString();
    }
}
