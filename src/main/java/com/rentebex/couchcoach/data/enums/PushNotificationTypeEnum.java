package com.rentebex.couchcoach.data.enums;

/**
 * Push notification type enum
 *
 */
public enum PushNotificationTypeEnum implements GsonSerializable {
    /**
     * Closed rant notification type.
     */
    CLOSED_RANT("CLOSED_RANT"),
    /**
     * Favorite response notification type.
     */
    FAVORITE_RESPONSE("FAVORITE_RESPONSE"),
    /**
     * Chat message notification type.
     */
    CHAT_MESSAGE("CHAT_MESSAGE"),
    /**
     * Game reminder notification type.
     */
    GAME_REMINDER("GAME_REMINDER"),

    NON_ACTIVE_USER("NON_ACTIVE_USER"),

    /**
     * Invalid notification type.
     */
    InvalidPage("");

    private String text;

    /**
     * Initializes a newly created instance of {@code PushNotificationTypeEnum} with specified text value
     * @param text enum text value
     */
    PushNotificationTypeEnum(String text) {
        this.text = text;
    }
}
