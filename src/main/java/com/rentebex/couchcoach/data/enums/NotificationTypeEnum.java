package com.rentebex.couchcoach.data.enums;

/**
 * Notification type enum
 *
 */
public enum NotificationTypeEnum implements GsonSerializable {
    /**
     * Few responses notification
     */
    FewResponses,
    /**
     * Favorite response notification
     */
    FavoriteResponse,
    /**
     * Five responses notification
     */
    FiveResponses
}
