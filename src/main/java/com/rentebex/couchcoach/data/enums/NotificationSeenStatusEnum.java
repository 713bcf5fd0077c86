package com.rentebex.couchcoach.data.enums;

/**
 * Notification seen status enum
 *
 */
public enum NotificationSeenStatusEnum implements GsonSerializable {
    /**
     * Seen status
     */
    SEEN,
    /**
     * Unseen status
     */
    UNSEEN
}
