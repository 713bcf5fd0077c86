package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Equality requires the exact same class and matches both id and fileName.
 */
public class UploadedFile implements Serializable {

    @SerializedName(value = "id")
    private String id;
    /**
     * The JSON key is "file_name", not camelCase, so renaming the field does not change what is
     * read.
     */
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
        if (obj.getClass() != getClass()) {
            return false;
        }

        UploadedFile rhs = (UploadedFile) obj;
        return new e.a.a.a.a.a_2()
                .a(id, rhs.id)
                .a(fileName, rhs.fileName)
                .a();
    }

    @Override
    public int hashCode() {
        return new e.a.a.a.a.b_2()
                .a(id)
                .a(fileName)
                .a();
    }

    @Override
    public String toString() {
        return new e.a.a.a.a.c_2(this)
                .a("id", id)
                .a("fileName", fileName)
                .toString();
    }
}
