package com.rentebex.couchcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rentebex.couchcoach.server.CouchCoachServer;
import com.rentebex.couchcoach.view.activity.GameActivity;
import com.rentebex.couchcoach.view.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private CouchCoachServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void withoutTokenTheSplashOpensTheAuthenticationChoice() {
        Activity screen = AppDriver.launchFromSplash();
        assertEquals(HomeActivity.class, screen.getClass());
        assertTrue(AppDriver.shownTexts(screen.getWindow().getDecorView()).toString(),
                AppDriver.shownTexts(screen.getWindow().getDecorView()).contains(
                        screen.getString(R.string.sign_in)));
    }

    @Test
    public void withTokenTheSplashChecksInAndOpensTheGames() throws Exception {
        AppDriver.signIn(server, "sam");
        Activity screen = AppDriver.launchFromSplash();
        assertEquals(GameActivity.class, screen.getClass());
        AppDriver.waitUntil(() -> server.getCheckIns("sam") == 1);
    }
}
