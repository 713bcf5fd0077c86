package com.rentebex.couchcoach.data.net;

import android.net.Uri;

/**
 * Api configuration enum
 *
 */
public enum ApiEnvironment {

    // Enums
    TEST("http://test.example:5080/customerapi/rest"),
    LIVE("https://live.example");

    // Properties
    private final Uri uri;

    /**
     * Initializes a new instance of {@code ApiEnvironment} with specified API uri configuration
     *
     * @param uri instance of valid uri to the API
     */
    ApiEnvironment(final String uri) {
        this.uri = Uri.parse(uri);
    }

    /**
     * Returns private {@code uri} field value
     *
     * @return API uri value
     */
    public Uri getUri() {
        return this.uri;
    }
}
