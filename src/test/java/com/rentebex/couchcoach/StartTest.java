/*
 * Checks where the splash screen leads under Robolectric. With no stored token it opens the
 * sign-in choice. With a signed-in user it opens the games screen and the server records one
 * check-in. After back is pressed and the splash is destroyed, it opens nothing. A server is
 * started before and stopped after each test.
 */
package com.rentebex.couchcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rentebex.couchcoach.server.CouchCoachServer;
import com.rentebex.couchcoach.view.activity.GameActivity;
import com.rentebex.couchcoach.view.activity.HomeActivity;
import com.rentebex.couchcoach.view.activity.SplashActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        // The server counts check-ins per user; exactly one means the splash checked in once, not
        // zero or twice.
        AppDriver.waitUntil(() -> server.getCheckIns("sam") == 1);
    }

    @Test
    public void backOnTheSplashLeavesTheAppAndNoScreenOpensAfter() {
        // Back is pressed and the splash is taken down. Two seconds of main-looper time then pass,
        // so any delayed start would have run, yet no started activity may be recorded.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
