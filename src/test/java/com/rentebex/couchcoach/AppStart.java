package com.rentebex.couchcoach;

import android.app.Activity;

import com.rentebex.couchcoach.server.CouchCoachServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start command of the README (not a test: surefire runs it only when named with
 * -Dtest=AppStart). Runs the replacement server, lets Robolectric create the application from the
 * manifest, launches the launcher activity, waits out the splash and prints the screen that shows
 * and the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CouchCoachApplication.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        CouchCoachServer server = AppDriver.startServer();
        try {
            Activity screen = AppDriver.launchFromSplash();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : AppDriver.shownTexts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            server.stop();
        }
    }
}
