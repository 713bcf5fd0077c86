package com.rentebex.couchcoach.data.enums;

/**
 * The types of social accounts available in the platform
 *
 */
public enum SocialAccountTypes implements GsonSerializable {
    /**
     * The social account is a facebook account
     */
    FACEBOOK,
    /**
     * The social account is a twitter account
     */
    TWITTER,
    /**
     * The social account is an account for the app/platform
     */
    COUCH_COACH
}
