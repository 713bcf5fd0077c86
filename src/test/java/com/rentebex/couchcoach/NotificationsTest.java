/*
 * Robolectric tests that drive the app's notification features against a local server: the bell
 * screen's paged list and read marking, push messages delivered to the messaging service and the
 * intents their notifications carry, token refresh and device subscription, and the game screen's
 * badges. Each test gets a fresh server in startServer and stops it in stopServer, so no server
 * state carries over between tests. Accounts, rants and responses are created through
 * AppDriver.call requests before the app is launched. The app is then stepped by advancing the
 * main looper until the expected UI state appears. push asserts that exactly one notification is
 * showing, so tests that push more than once cancel the earlier ones first.
 */
package com.rentebex.couchcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonParser;
import com.rentebex.couchcoach.firebase.MyFirebaseInstanceIDService;
import com.rentebex.couchcoach.firebase.MyFirebaseMessagingService;
import com.rentebex.couchcoach.server.CouchCoachServer;
import com.rentebex.couchcoach.view.activity.GameActivity;
import com.rentebex.couchcoach.view.activity.HomeActivity;
import com.rentebex.couchcoach.view.activity.NotificationActivity;
import com.rentebex.couchcoach.view.activity.RantRespondNotificationActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Used by the rant, respond and mixedInfo helpers; it is replaced before every test.
     */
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
    public void bellListsNotificationsPagesOlderOnesAndATapMarksReadAndOpensTheRant() throws Exception {
        String ann = AppDriver.signIn(server, "ann");
        String bob = AppDriver.account(server, "bob");
        String newest = null;
        // Each of the 21 rants gets one answer from bob, which gives ann 21 notifications: one
        // more than the first page of 20 expected below, so the second page holds one. newest ends
        // as the id of "rant 20", the rant behind the top (newest) notification.
        for (int i = 0; i < 21; i++) {
            newest = rant(ann, "rant " + i);
            respond(bob, newest, "answer " + i);
        }
        Activity game = AppDriver.launchFromSplash();
        // The bell reacts to a touch ending on it, so an ACTION_UP at (5, 5) is dispatched instead
        // of a click.
        game.findViewById(R.id.notificationImageView)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Activity screen = AppDriver.launchNext(game);
        assertEquals(NotificationActivity.class, screen.getClass());
        // The list view can be null before the screen's layout is attached, so it is checked
        // before getCount is called.
        idleUntil(() -> list(screen) != null && list(screen).getCount() == 20);

        // Selecting row 19, the last row of the first page, makes the screen fetch older
        // notifications; the count grows from 20 to 21.
        list(screen).setSelection(19);
        idleUntil(() -> list(screen).getCount() == 21);

        list(screen).setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the top row must start the rant screen for newest and mark that notification
        // read; the server's unread count then falls from 21 to 20.
        list(screen).getChildAt(0).findViewById(R.id.notificationLayout).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(RantRespondNotificationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(newest, opened.getStringExtra("rant_id"));
        idleUntil(() -> mixedInfo(ann).contains("\"notificationCount\":20"));

        // one that comes while the list is scrolled down is there at its top
        list(screen).setSelection(20);
        // A new rant answered by bob gives ann a 22nd notification, which the screen picks up on
        // its own while row 20 is selected.
        respond(bob, rant(ann, "rant 21"), "answer 21");
        idleUntil(() -> list(screen).getCount() == 22);
        list(screen).setSelection(0);
        idleUntil(() -> AppDriver.shownTexts(list(screen).getChildAt(0)).contains("bob responded to \"rant 21\": answer 21"));
    }

    @Test
    public void anAnonymousBellTapAsksToSignIn() {
        // No signIn here, so the game screen runs anonymously.
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.findViewById(R.id.notificationImageView)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // No screen is started until the dialog's OK is pressed, and that leads to HomeActivity.
        assertEquals(null, shadowOf(game).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.you_gotta_sign_in),
                ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClosedRantPushOpensTheRantThroughTheGameScreen() throws Exception {
        AppDriver.signIn(server, "ann");
        Intent tap = push("CLOSED_RANT", "rantId", "r7");
        // The game screen is built with the tap intent, as the system would start it, and it must
        // pass the rant id on to the rant screen.
        Activity game = Robolectric.buildActivity(GameActivity.class, tap).setup().get();
        AppDriver.waitUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertEquals(RantRespondNotificationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("r7", opened.getStringExtra("rant_id"));
    }

    @Test
    public void aChatPushOpensTheConversationOnTheChatPage() throws Exception {
        AppDriver.signIn(server, "ann");
        Intent tap = push("CHAT_MESSAGE", "chatId", "c3", "username", "bob");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, tap).setup().get();
        // The chat push should put one fragment on the back stack, move the pager to page 1, and
        // show the other user's name.
        AppDriver.waitUntil(() -> game.getSupportFragmentManager().getBackStackEntryCount() == 1);
        assertEquals(1, game.getViewPager().getCurrentItem());
        assertTrue(AppDriver.shownTexts(game.getWindow().getDecorView()).contains("bob"));
    }

    @Test
    public void aGameReminderPushOpensThatGamesRants() throws Exception {
        AppDriver.signIn(server, "ann");
        Intent tap = push("GAME_REMINDER", "gameId", "g1");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, tap).setup().get();
        AppDriver.waitUntil(() -> game.getSupportFragmentManager().findFragmentById(R.id.game_root_frame) != null);
        assertTrue(AppDriver.shownTexts(game.getWindow().getDecorView()).contains(game.getString(R.string.rants)));
    }

    @Test
    public void eachPushOpensItsOwnItemAndOneOfAnUnknownTypeOpensTheGameScreen() throws Exception {
        AppDriver.signIn(server, "ann");
        push("CLOSED_RANT", "rantId", "r7");
        // Cleared because push expects exactly one notification to be showing.
        notificationManager().cancelAll();
        assertEquals("g1", push("GAME_REMINDER", "gameId", "g1").getStringExtra("notification_gameId"));
        notificationManager().cancelAll();
        // A type with no extra keys: its tap intent still targets GameActivity but carries no game
        // id extra.
        Intent unknown = push("SEASON_START");
        assertEquals(GameActivity.class.getName(), unknown.getComponent().getClassName());
        assertEquals(null, unknown.getStringExtra("notification_gameId"));
    }

    @Test
    public void signedOutThePushOpensHomeAndInTheForegroundNothingIsShown() throws Exception {
        // While signed out, even a chat push's tap intent targets HomeActivity.
        assertEquals(HomeActivity.class.getName(), push("CHAT_MESSAGE", "chatId", "c3").getComponent().getClassName());

        // With HomeActivity running, a second push is delivered directly; the count stays at 1
        // (the first push's notification), so nothing new was shown.
        Robolectric.buildActivity(HomeActivity.class).setup();
        send(new RemoteMessage.Builder("app").addData("type", "CHAT_MESSAGE").addData("chatId", "c4").build());
        assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
    }

    @Test
    public void theRefreshedTokenIsStoredAndTheSignedInGameScreenSubscribesTheDevice() throws Exception {
        AppDriver.signIn(server, "ann");
        // onTokenRefresh must store the current instance-id token under this preference key.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getString("device_notification_tokenId", null));

        AppDriver.launchFromSplash();
        // After a signed-in launch, the game screen must register the stored token with the server
        // for ann.
        AppDriver.waitUntil(() -> server.getDeviceTokens("ann").containsValue(token));
    }

    @Test
    public void theGameScreenShowsTheBadgeCountsAndRemembersThePopupPage() throws Exception {
        String bob = AppDriver.signIn(server, "bob");
        String ann = AppDriver.account(server, "ann");
        String rantId = rant(ann, "what a game");
        // respond answers the rant's JSON; its first rantResponses entry is bob's only response,
        // which ann then marks as favourite and opens a chat from before sending "hi", giving bob
        // one notification and one chat message.
        String responseId = new JsonParser().parse(respond(bob, rantId, "indeed")).getAsJsonObject()
                .getAsJsonArray("rantResponses").get(0).getAsJsonObject().get("id").getAsString();
        AppDriver.call(server, "POST", "/rant/" + rantId + "/response/" + responseId + "/favorite", ann, "");
        String chatId = new JsonParser().parse(AppDriver.call(server, "POST", "/chat/add", ann,
                "favoriteResponseId=" + responseId)).getAsJsonObject().get("id").getAsString();
        AppDriver.call(server, "POST", "/chat/message/add", ann, "{\"chatId\":\"" + chatId + "\",\"text\":\"hi\"}");

        Activity game = AppDriver.launchFromSplash();
        // Advances the clock three seconds so the periodic badge poll gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TextView badge = game.findViewById(R.id.notificationBadgeView);
        TabLayout tabs = game.findViewById(R.id.tabs);
        // the badge poll and the user's answer (which sets up the tabs) come in either order
        AppDriver.waitUntil(() -> badge.getVisibility() == View.VISIBLE && tabs.getTabCount() == 2);
        assertEquals("1", badge.getText().toString());
        TextView chatBadge = tabs.getTabAt(1).getCustomView().findViewById(R.id.chatBadgeView);
        assertEquals(View.VISIBLE, chatBadge.getVisibility());
        assertEquals("1", chatBadge.getText().toString());
        // The favourited response makes the server's popup page "FavoriteResponse", which the game
        // screen saves in preferences.
        assertEquals("FavoriteResponse", PreferenceManager.getDefaultSharedPreferences(game)
                .getString("show_rate_popup", null));
    }

    // ---- helpers ----

    private ListView list(Activity screen) {
        return screen.findViewById(R.id.notificationsListView);
    }

    /** Lets the main looper's clock run (animations, timers) until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) {
        // Each check first advances the main looper 100 ms, so delayed posts and animations run
        // between checks.
        AppDriver.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** A push of this type as the host hands it over while the app is in the background; answers the tap intent. */
    private Intent push(String type, String... keysAndValues) {
        // Every push carries a title and a message; keysAndValues is read in pairs, so an odd
        // count throws ArrayIndexOutOfBoundsException.
        RemoteMessage.Builder message = new RemoteMessage.Builder("app")
                .addData("type", type).addData("title", "CouchCoach").addData("message", "news");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.addData(keysAndValues[i], keysAndValues[i + 1]);
        }
        send(message.build());
        List<android.app.Notification> shown = shadowOf(notificationManager()).getAllNotifications();
        // Exactly one notification must be showing, so earlier ones must be cancelled by the
        // caller.
        assertEquals(1, shown.size());
        // The saved intent inside the notification's PendingIntent is what a tap would start.
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    private static void send(RemoteMessage message) {
        // A new service instance is set up for every message.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
    }

    private static NotificationManager notificationManager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private String rant(String token, String text) throws Exception {
        // The text is placed into the JSON unescaped, so it must not contain quotes or
        // backslashes; the new rant's id is returned.
        return new JsonParser().parse(AppDriver.call(server, "POST", "/rant/add", token,
                "{\"gameId\":\"g1\",\"text\":\"" + text + "\"}")).getAsJsonObject().get("id").getAsString();
    }

    private String respond(String token, String rantId, String text) throws Exception {
        // Returns the raw response body, which one test parses as the rant with its rantResponses
        // array.
        return AppDriver.call(server, "POST", "/rant/" + rantId + "/response/add", token, "{\"text\":\"" + text + "\"}");
    }

    private String mixedInfo(String token) {
        try {
            return AppDriver.call(server, "GET", "/mixedinfo", token, null);
        } catch (Exception e) {
            // Wrapped so the helper can be called inside BooleanSupplier lambdas, which cannot
            // throw checked exceptions.
            throw new AssertionError(e);
        }
    }
}
