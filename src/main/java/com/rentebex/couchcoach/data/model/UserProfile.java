/*
 * Profile data read by Gson: a user name under the key userName, an email, and a list of
 * SocialAccountTypes values. A JSON value that matches no SocialAccountTypes constant is read by
 * Gson as null in that list.
 */
package com.rentebex.couchcoach.data.model;

import com.google.gson.annotations.SerializedName;
import com.rentebex.couchcoach.data.enums.SocialAccountTypes;

import java.io.Serializable;
import java.util.List;

public class UserProfile implements Serializable {

    @SerializedName(value = "userName")
    private String userName;
    @SerializedName(value = "email")
    private String email;
    @SerializedName(value = "accountTypes")
    private List<SocialAccountTypes> accountTypes;

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public List<SocialAccountTypes> getAccountTypes() {
        return accountTypes;
    }


}
