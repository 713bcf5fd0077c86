package com.rentebex.couchcoach.data.enums;

/**
 * Notification read status enum
 *
 */
public enum NotificationReadStatusEnum implements GsonSerializable {
    /**
     * Read status
     */
    READ,
    /**
     * Unread status
     */
    UNREAD
}
