package com.rentebex.couchcoach.data.enums;

/**
 * Validation type enum
 *
 */
public enum ValidationType implements GsonSerializable {
    /**
     * Email validation
     */
    EMAIL,
    /**
     * Username validation
     */
    USERNAME,
    /**
     * Password validation
     */
    PASSWORD
}
