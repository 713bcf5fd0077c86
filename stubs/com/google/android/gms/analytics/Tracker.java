package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google Analytics v4's Tracker, which the build cannot get from the package
 * registries: takes the screen name and the hits the app sends, and keeps and sends none of them.
 */
public class Tracker {
    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> hit) {
    }
}
