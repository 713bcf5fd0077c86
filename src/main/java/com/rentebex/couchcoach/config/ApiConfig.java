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
     * This constant picks the API environment unless the couchcoach.api.url property is set.
     */
    public static final ApiEnvironment ENVIRONMENT = ApiEnvironment.LIVE;
}
