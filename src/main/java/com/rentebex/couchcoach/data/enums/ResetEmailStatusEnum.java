package com.rentebex.couchcoach.data.enums;

/**
 * Reset email status enum
 *
 */
public enum ResetEmailStatusEnum implements GsonSerializable {
    /**
     * Email reset status
     */
    EMAIL_RESETS,
    /**
     * Email exists status
     */
    EMAIL_EXISTS,
    /**
     * Password does not match status
     */
    PASSWORD_NOT_MATCH,
    /**
     * Password reset status
     */
    PASSWORD_RESETS,
    /**
     * No access status
     */
    NO_ACCESS
}
