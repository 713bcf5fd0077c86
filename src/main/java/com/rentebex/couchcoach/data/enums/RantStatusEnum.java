package com.rentebex.couchcoach.data.enums;

/**
 * Rant status enum
 *
 */
public enum RantStatusEnum implements GsonSerializable {
    /**
     * Closed after five responses rant status
     */
    FiveResponses,
    /**
     * Open rant status
     */
    Open
}
