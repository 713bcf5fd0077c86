package com.rentebex.couchcoach.data.enums;

/**
 * Chat read status enum
 *
 */
public enum ChatReadStatusEnum implements GsonSerializable {
    /**
     * Message read status
     */
    Read
}
