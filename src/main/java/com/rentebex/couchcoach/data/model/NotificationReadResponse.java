/*
 * Has no fields, so an instance carries no data beyond its type.
 */
package com.rentebex.couchcoach.data.model;

import java.io.Serializable;

public class NotificationReadResponse implements Serializable {
}
