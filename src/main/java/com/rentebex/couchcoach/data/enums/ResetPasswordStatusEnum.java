package com.rentebex.couchcoach.data.enums;

/**
 * Reset password status enum
 *
 */
public enum ResetPasswordStatusEnum implements GsonSerializable {
    /**
     * Email does not exist status
     */
    EMAIL_NOT_EXIST,
    /**
     * Ok status
     */
    OK
}
