package com.rentebex.couchcoach.data.enums;

/**
 * Game type enum
 *
 */
public enum GameTypeEnum implements GsonSerializable {
    /**
     * Running game
     */
    Live,
    /**
     * Future game
     */
    Scheduled,
    /**
     * Recent game
     */
    Recent,
    /**
     * Unknown game
     */
    Unknown
}
