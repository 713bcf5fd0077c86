package com.rentebex.couchcoach.data.enums;

/**
 * Gson serializable object. typically an enum type
 *
 */
public interface GsonSerializable {
}
