package com.rentebex.couchcoach.data.enums;

/**
 * Facebook or twitter status enum
 *
 */
public enum FacebookOrTwitterStatusEnum implements GsonSerializable {
    /**
     * Ok status
     */
    OK,
    /**
     * Sign_up status
     */
    SIGN_UP,
    /**
     * Sign_in status
     */
    SIGN_IN,
    /**
     * Facebook account exists status
     */
    FACEBOOK_ACCOUNT_EXISTS,
    /**
     * Twitter account exists status
     */
    TWITTER_ACCOUNT_EXISTS,
    /**
     * Username exists status
     */
    USERNAME_EXISTS,
    /**
     * Account exists status
     */
    ACCOUNT_EXISTS
}
