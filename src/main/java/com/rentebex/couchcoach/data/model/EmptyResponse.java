/*
 * Has no fields, so Gson drops any JSON body mapped onto it.
 */
package com.rentebex.couchcoach.data.model;

import java.io.Serializable;

public class EmptyResponse implements Serializable {
}
