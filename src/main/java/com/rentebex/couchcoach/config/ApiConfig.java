package com.rentebex.couchcoach.config;

import com.rentebex.couchcoach.data.net.ApiEnvironment;

/**
 * ApiConfig.java
 *
 * @description: Application configuration of
 *               the API environment in use
 */
public class ApiConfig {
    /**
     * This single constant picks the API environment; changing it needs a rebuild.
     */
    public static final ApiEnvironment environment = ApiEnvironment.LIVE;
}
