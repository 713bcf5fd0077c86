/*
 * Robolectric tests of the games list and of the leagues and teams screens that pick favourite
 * teams, covering how these load, refresh and cope with failures. Each test runs against a fresh
 * CouchCoachServer on a tall 400 by 2000 dp screen, which gives the lists room for the rows that
 * the helpers search. Favourites are set on the server with GET /teams/<id>/favorite and read back
 * from /user. Some tests replace RxJava's IO scheduler with a TestScheduler through RxJavaHooks,
 * so queued requests run only when triggerActions is called.
 */
package com.rentebex.couchcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonParser;
import com.kyleduo.switchbutton.SwitchButton;
import com.rentebex.couchcoach.server.CouchCoachServer;
import com.rentebex.couchcoach.view.activity.GameActivity;
import com.rentebex.couchcoach.view.activity.TeamsActivity;
import com.rentebex.couchcoach.view.activity.TeamsLeaguesActivity;
import com.rentebex.couchcoach.view.fragment.RantsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class GamesTest {

    private CouchCoachServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    /**
     * The hooks are reset so a TestScheduler set by one test does not carry into the next one's IO
     * work.
     */
    @After
    public void stopServer() {
        RxJavaHooks.reset();
        server.stop();
    }

    /**
     * Throws when the screen has no such view yet, so callers that may run before inflation test
     * for null first.
     */
    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    /** Taps row position of the list with the given id, as a tap on the row does. */
    private static void tapRow(Activity screen, int listId, int position) {
        android.widget.ListView list = screen.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * False is the sign-up path, titled "Select Favorite Teams" with a skip button; the drawer
     * test shows the other title without one.
     */
    private static Activity launchLeagues(boolean fromAnotherPage) {
        return Robolectric.buildActivity(TeamsLeaguesActivity.class,
                TeamsLeaguesActivity.newIntent(RuntimeEnvironment.getApplication())
                        .putExtra("isEnteredFromAnotherPage", fromAnotherPage)).setup().get();
    }

    private static List<String> texts(Activity screen) {
        return AppDriver.shownTexts(screen.getWindow().getDecorView());
    }

    /** The games list row that shows the given text. */
    private static View row(Activity screen, String text) {
        ExpandableListView list = screen.findViewById(R.id.gamesExpandableListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.shownTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + AppDriver.shownTexts(list));
    }

    /** The user's favourite team ids as the server has them. */
    private String favouriteTeamIds(String token) {
        // Gives the array as text, e.g. ["nfl-1"], which callers match exactly; exceptions become
        // AssertionError so it can run inside wait lambdas.
        try {
            return new JsonParser().parse(AppDriver.call(server, "GET", "/user", token, null))
                    .getAsJsonObject().get("favoriteTeamIds").toString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The headers must come Live, Scheduled, Recent, with the later game between the last two.
     * With the switch on, the wait needs both the all-games row gone and the empty-recent text, so
     * it cannot pass on a half-switched list. Tapping Austin Armadillos must put a RantsFragment
     * in game_root_frame.
     */
    @Test
    public void gamesAreGroupedTheSwitchAndTimerShowFavouritesAndALiveGameOpensItsRants() throws Exception {
        String token = AppDriver.signIn(server, "gina");
        AppDriver.call(server, "GET", "/teams/nfl-1/favorite", token, null);
        Activity screen = AppDriver.launchFromSplash();
        assertEquals(GameActivity.class, screen.getClass());
        AppDriver.waitUntil(() -> texts(screen).contains("Recent Games"));
        List<String> all = texts(screen);
        // g4 (Raleigh Foxes) starts later today: it is listed between the Scheduled and Recent headers
        assertTrue(all.toString(), all.indexOf("Live Games") < all.indexOf("Scheduled Games")
                && all.indexOf("Scheduled Games") < all.indexOf("Raleigh Foxes")
                && all.indexOf("Raleigh Foxes") < all.indexOf("Recent Games"));

        ((SwitchButton) screen.findViewById(R.id.favoriteSwitchButton)).setChecked(true);
        // the favourite games come with the server's answer, after the list of all is gone
        AppDriver.waitUntil(() -> !texts(screen).contains("Seattle Comets") && texts(screen).contains("No recent games"));
        List<String> favourites = texts(screen);
        assertTrue(favourites.toString(), favourites.contains("Favorite Teams")
                && favourites.contains("Austin Armadillos") && favourites.contains("No recent games"));

        // the team chosen meanwhile shows on the next refresh, a minute later
        AppDriver.call(server, "GET", "/teams/nba-1/favorite", token, null);
        // 61 seconds passes the minute, so one refresh runs and brings in the game with Seattle
        // Comets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AppDriver.waitUntil(() -> texts(screen).contains("Seattle Comets"));

        row(screen, "Austin Armadillos").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.game_root_frame) instanceof RantsFragment);
    }

    /**
     * Nba-3 gives fay a favourite with no live or recent game. The held scheduler lets the switch
     * go on before the user's data arrives. Each check then releases queued work, and once all
     * games show, the switch must be off again.
     */
    @Test
    public void favouritesWithNoLiveOrRecentGameAtFirstGiveWayToAllGames() throws Exception {
        String token = AppDriver.signIn(server, "fay");
        AppDriver.call(server, "GET", "/teams/nba-3/favorite", token, null);
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        Activity screen = Robolectric.buildActivity(GameActivity.class,
                GameActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        // the switch turned on while the user's data is still on its way
        SwitchButton favourites = screen.findViewById(R.id.favoriteSwitchButton);
        favourites.setChecked(true);
        AppDriver.waitUntil(() -> { io.triggerActions(); return texts(screen).contains("Seattle Comets"); });
        assertFalse(favourites.isChecked());
    }

    /**
     * A reminder for g1 opens its rants at once, and after back the next refresh must not open
     * them again. The hook counts every request for the IO scheduler as one request.
     */
    @Test
    public void aGameReminderOpensItsRantsOnceAndAFailedRefreshWaitsForTheNext() throws Exception {
        AppDriver.signIn(server, "remy");
        AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(GameActivity.class,
                GameActivity.createIntent(RuntimeEnvironment.getApplication())
                        .putExtra("notification_game_reminder", true).putExtra("notification_gameId", "g1")).setup().get();
        AppDriver.waitUntil(() -> screen.getSupportFragmentManager().findFragmentById(R.id.game_root_frame) instanceof RantsFragment);
        screen.onBackPressed();
        // the minute's refresh and its answer, with the requests counted
        TestScheduler io = new TestScheduler();
        // A one-element array, since the lambda can capture only an effectively final variable yet
        // must increment it.
        int[] requests = {0};
        RxJavaHooks.setOnIOScheduler(scheduler -> { requests[0]++; return io; });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.getSupportFragmentManager().findFragmentById(R.id.game_root_frame) instanceof RantsFragment);

        // offline: the next refresh fails, and nothing goes out again at once
        server.stop();
        // With the server stopped, the queued refresh fails when released. The counter is cleared
        // after that, so only requests the failure sets off at once are counted, and 0 means none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        io.triggerActions();
        requests[0] = 0;
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, requests[0]);
    }

    /**
     * Opens the leagues (as after sign-up) with requests going out only when io is triggered, and
     * returns once the leagues are asked for: their request is queued, not sent.
     */
    private static Activity launchLeaguesUntilTheLoader(TestScheduler io) {
        // A check that finds no visible loader releases queued IO work so earlier steps can
        // finish. The loop stops once the loader shows, leaving the leagues request queued.
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        Activity screen = launchLeagues(false);
        AppDriver.waitUntil(() -> {
            if (screen.findViewById(R.id.loadingView) != null && shown(screen, R.id.loadingView)) {
                return true;
            }
            io.triggerActions();
            return false;
        });
        return screen;
    }

    /**
     * Releasing the queued request replaces the loader with the title, four leagues and the skip
     * button, in that order; start opens GameActivity and finishes this screen.
     */
    @Test
    public void leaguesShowTheLoaderThenTheLeaguesAndStartOpensTheGames() throws Exception {
        AppDriver.signIn(server, "lena");
        TestScheduler io = new TestScheduler();
        Activity screen = launchLeaguesUntilTheLoader(io);
        assertFalse(shown(screen, R.id.contentView));
        AppDriver.waitUntil(() -> { io.triggerActions(); return shown(screen, R.id.contentView); });
        assertEquals(Arrays.asList("Select Favorite Teams", "NFL", "NBA", "MLB", "NHL", "Skip and start ranting"),
                texts(screen));

        screen.findViewById(R.id.startRantingButton).performClick();
        assertEquals(GameActivity.class, AppDriver.launchNext(screen).getClass());
        assertTrue(screen.isFinishing());
    }

    /**
     * The queued request goes out only after the server has stopped, so it fails and only the
     * error view shows.
     */
    @Test
    public void leaguesThatFailToLoadShowTheErrorView() throws Exception {
        AppDriver.signIn(server, "lena");
        TestScheduler io = new TestScheduler();
        Activity screen = launchLeaguesUntilTheLoader(io);
        // the leagues' request is sent when the server has gone
        server.stop();
        AppDriver.waitUntil(() -> { io.triggerActions(); return shown(screen, R.id.errorView); });
        assertFalse(shown(screen, R.id.contentView));
        assertFalse(shown(screen, R.id.loadingView));
    }

    @Test
    public void leaguesWhoseUserFailsToLoadAskForItOnce() throws Exception {
        AppDriver.signIn(server, "lena");
        server.stop();
        launchLeagues(false);
        // After the first logged failure, 300 ms of real time and an idle leave the count at 1, so
        // no second request went out.
        AppDriver.waitUntil(() -> failedRequests() > 0);
        Thread.sleep(300); // time for a request sent again at once to fail as well
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failedRequests());
    }

    @Test
    public void theGamesScreenGoneWhileItsUserFailsToLoadAsksNoMore() throws Exception {
        AppDriver.signIn(server, "gina");
        server.stop();
        ActivityController<GameActivity> games = Robolectric.buildActivity(GameActivity.class).setup();
        // the device's subscription fails, then the user's request
        AppDriver.waitUntil(() -> failedRequests() == 2);
        // The screen is destroyed after both failures; 3 s of clock and 300 ms of real time must
        // still leave 2.
        games.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, failedRequests());
    }

    private static int failedRequests() {
        // Each log entry under this tag counts as one failed request.
        return ShadowLog.getLogsForTag("com.rentebex.couchcoach.presenter.AccountController").size();
    }

    /**
     * Row 0 of the leagues, NFL, opens TeamsActivity. Tapping its first team, nfl-1, turns the
     * skip button into "Start ranting" and stores the team on the server, and the favourite games
     * then show Austin Armadillos without Seattle Comets.
     */
    @Test
    public void aTeamTappedBecomesAFavouriteAndDrivesTheFavouriteGames() throws Exception {
        String token = AppDriver.signIn(server, "tom");
        Activity leagues = launchLeagues(false);
        AppDriver.waitUntil(() -> texts(leagues).contains("NFL"));
        tapRow(leagues, R.id.teamsLeaguesListView, 0);
        Activity teams = AppDriver.launchNext(leagues);
        assertEquals(TeamsActivity.class, teams.getClass());
        AppDriver.waitUntil(() -> texts(teams).contains("Austin Armadillos"));
        assertTrue(texts(teams).contains("Skip and start ranting"));

        tapRow(teams, R.id.teamsListView, 0);
        assertTrue(texts(teams).toString(), texts(teams).contains("Start ranting"));
        AppDriver.waitUntil(() -> favouriteTeamIds(token).equals("[\"nfl-1\"]"));

        teams.findViewById(R.id.startRantingButton).performClick();
        Activity games = AppDriver.launchNext(teams);
        assertEquals(GameActivity.class, games.getClass());
        AppDriver.waitUntil(() -> texts(games).contains("Recent Games"));
        ((SwitchButton) games.findViewById(R.id.favoriteSwitchButton)).setChecked(true);
        AppDriver.waitUntil(() -> texts(games).contains("Austin Armadillos") && !texts(games).contains("Seattle Comets"));
    }

    @Test
    public void aFailedFavouriteIsSentAgainOrUndoneForTheSameTeam() throws Exception {
        String token = AppDriver.signIn(server, "tess");
        Activity teams = Robolectric.buildActivity(TeamsActivity.class, TeamsActivity.createIntent(
                RuntimeEnvironment.getApplication()).putExtra("league_name", "NFL")).setup().get();
        AppDriver.waitUntil(() -> texts(teams).contains("Omaha Stampede"));
        // An "expired" Access-Token makes the favourite request for row 2 fail and brings up a
        // dialog; the real token is put back before the right button is tapped, so the retry
        // stores nfl-3.
        android.preference.PreferenceManager.getDefaultSharedPreferences(teams).edit()
                .putString("Access-Token", "expired").commit();
        tapRow(teams, R.id.teamsListView, 2);
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.rightButton) != null);
        android.preference.PreferenceManager.getDefaultSharedPreferences(teams).edit()
                .putString("Access-Token", token).commit();
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        AppDriver.waitUntil(() -> favouriteTeamIds(token).equals("[\"nfl-3\"]"));

        // a failed un-favourite, cancelled: the team and the start button are as before
        android.preference.PreferenceManager.getDefaultSharedPreferences(teams).edit()
                .putString("Access-Token", "expired").commit();
        // The repeat tap on row 2 un-favourites the team, and with the expired token it fails
        // again; the left button cancels.
        tapRow(teams, R.id.teamsListView, 2);
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.leftButton).performClick();
        assertTrue(texts(teams).toString(), texts(teams).contains("Start ranting"));
    }

    /**
     * With no user, the switch lays the noFavoriteTeamsLayout prompt over the games; the live row
     * is found while it still shows.
     */
    @Test
    public void theAnonymousFavouritesPromptTakesTheTapsOverTheGamesBeneath() {
        Activity home = AppDriver.launchFromSplash();
        home.findViewById(R.id.skipThisStepTextView).performClick();
        Activity screen = AppDriver.launchNext(home);
        AppDriver.waitUntil(() -> texts(screen).contains("Recent Games"));
        View live = row(screen, "Austin Armadillos");
        ((SwitchButton) screen.findViewById(R.id.favoriteSwitchButton)).setChecked(true);
        assertTrue(shown(screen, R.id.noFavoriteTeamsLayout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays the prompt out

        // a tap on the prompt's blank part, where the live game's row lies beneath
        View frame = screen.findViewById(R.id.game_root_frame);
        // The tap goes to the middle of the live row: a row 400 px wide with top 300 and height
        // 100 gives (200, 350). No RantsFragment after a second means the prompt took the tap.
        float x = live.getWidth() / 2f, y = live.getTop() + live.getHeight() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(((AppCompatActivity) screen).getSupportFragmentManager()
                .findFragmentById(R.id.game_root_frame) instanceof RantsFragment);
    }

    @Test
    public void favouriteTeamsInTheDrawerOpensTheLeagues() throws Exception {
        AppDriver.signIn(server, "dora");
        Activity screen = AppDriver.launchFromSplash();
        AppDriver.waitUntil(() -> texts(screen).contains("Recent Games"));
        ((DrawerLayout) screen.findViewById(R.id.drawerLayout)).openDrawer(GravityCompat.START, false);
        AppDriver.waitUntil(() -> shown(screen, R.id.myFavoriteTeamsMenuButton));
        screen.findViewById(R.id.myFavoriteTeamsMenuButton).performClick();
        Activity leagues = AppDriver.launchNext(screen);
        assertEquals(TeamsLeaguesActivity.class, leagues.getClass());
        AppDriver.waitUntil(() -> texts(leagues).contains("NHL"));
        assertEquals(Arrays.asList("My Favorite Teams", "NFL", "NBA", "MLB", "NHL"), texts(leagues));
    }
}
