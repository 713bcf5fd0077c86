/*
 * Robolectric tests for the rant feed and rant screens, each run against a fresh local server.
 * Other users' accounts, rants and responses are created through REST helpers, while the app is
 * driven by finding views, touching or clicking them and advancing the main looper. Screens the
 * app starts are not launched by Robolectric: a test takes the next started intent from the shadow
 * activity, builds the target activity from it, and returns results with receiveResult. Views are
 * found by their visible text (row, shownDialog), and feed contents are read from the list's
 * adapter.
 */
package com.rentebex.couchcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.rentebex.couchcoach.data.model.Rant;
import com.rentebex.couchcoach.server.CouchCoachServer;
import com.rentebex.couchcoach.view.activity.GameActivity;
import com.rentebex.couchcoach.view.activity.RantRespondActivity;
import com.rentebex.couchcoach.view.activity.RantRespondNotificationActivity;
import com.rentebex.couchcoach.view.adapter.RantListAdapter;
import com.rentebex.couchcoach.view.component.CheckableImageView;
import com.rentebex.couchcoach.view.fragment.RantsFragment;
import com.rentebex.couchcoach.view.fragment.UserProfileFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RantsTest {

    /** The live NFL game of the server's data file and its first team. */
    private static final String GAME = "g1";
    /**
     * The text openFeed looks for in the games list to find the live game's row.
     */
    private static final String TEAM = "Austin Armadillos";

    private CouchCoachServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // ---- another user, through the server ----

    /** A token of an existing account (a second session). */
    private String token(String name) throws Exception {
        return new JsonParser().parse(AppDriver.call(server, "POST", "/oauth/token", null,
                "email=" + name + "%40example.com&password=secret1")).getAsJsonObject().get("accessToken").getAsString();
    }

    private String rant(String token, String text) throws Exception {
        return new JsonParser().parse(AppDriver.call(server, "POST", "/rant/add", token,
                "{\"gameId\":\"" + GAME + "\",\"text\":\"" + text + "\"}")).getAsJsonObject().get("id").getAsString();
    }

    private void respond(String token, String rantId, String text) throws Exception {
        AppDriver.call(server, "POST", "/rant/" + rantId + "/response/add", token, "{\"text\":\"" + text + "\"}");
    }

    // ---- the app ----

    /** GameActivity, the live game tapped in the games list, and its rants feed once loaded. */
    private ListView openFeed(Activity games) {
        // The games list loads first, then a click on the team's row replaces the frame's content
        // with the feed; both steps are awaited before the list is read.
        AppDriver.waitUntil(() -> row(games.getWindow().getDecorView(), TEAM) != null);
        row(games.getWindow().getDecorView(), TEAM).performClick();
        AppDriver.waitUntil(() -> feedFragment(games) != null && feedFragment(games).getView() != null);
        return feedFragment(games).getView().findViewById(R.id.rantsListView);
    }

    private static RantsFragment feedFragment(Activity games) {
        // Null while the frame is empty or holds another fragment, which lets callers poll until
        // the feed appears.
        Fragment f = ((GameActivity) games).getSupportFragmentManager().findFragmentById(R.id.game_root_frame);
        return f instanceof RantsFragment ? (RantsFragment) f : null;
    }

    /** The clickable view showing the text (a list row). */
    private static View row(View view, String text) {
        // A hidden view and its whole subtree are skipped.
        if (!view.isShown()) {
            return null;
        }
        // A parent is tested before its children, so the outermost clickable view whose shown
        // texts include the text wins.
        if (view.hasOnClickListeners() && AppDriver.shownTexts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The games screen as Navigator.openGame starts it. */
    private static ActivityController<GameActivity> gameScreen() {
        // Built from GameActivity.createIntent and taken through setup, so the activity is
        // created, started and resumed.
        return Robolectric.buildActivity(GameActivity.class,
                GameActivity.createIntent(RuntimeEnvironment.getApplication())).setup();
    }

    private static List<String> texts(View view) {
        return AppDriver.shownTexts(view);
    }

    /** Like AppDriver.waitUntil, with the clock running (delayed posts and animations). */
    private static void await(BooleanSupplier condition) {
        // Each check first advances the main looper 100 ms.
        AppDriver.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<Rant> rants(ListView feed) {
        // The feed's adapter is wrapped in a HeaderViewListAdapter, so the rant adapter is
        // unwrapped before its rants are read.
        return ((RantListAdapter) ((HeaderViewListAdapter) feed.getAdapter()).getWrappedAdapter()).getRants();
    }

    private int rantCount() throws Exception {
        // Asks anonymously for up to 100 rants of GAME, so counts above 100 would read as 100.
        return new JsonParser().parse(AppDriver.call(server, "POST", "/rant/next", null,
                "{\"gameId\":\"" + GAME + "\",\"count\":100}")).getAsJsonArray().size();
    }

    /** A click, and what it posts run (ButterKnife's click listeners re-enable clicks that way). */
    private static void click(View view) {
        view.performClick();
        // Idling runs the posted work before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger lifted on the view (the rant rows react to the touch, not to a click). */
    private static void touch(View view) {
        // A down and an up at (1, 1), then an idle so whatever the touch posts runs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The showing dialog with the text, or null. */
    private static Dialog shownDialog(String text) {
        // The list can still hold dialogs that were closed, so only ones that are showing count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    private static void assertSignInAsked() {
        // Throws NullPointerException when the sign-in dialog is not showing, which fails the
        // test; dismissing it keeps it from matching later lookups.
        shownDialog(RuntimeEnvironment.getApplication().getString(R.string.you_gotta_sign_in)).dismiss();
    }

    private static Dialog writeDialog(Activity games) {
        // The dialog opened by the write button is taken as the latest one shown.
        click(feedFragment(games).getView().findViewById(R.id.writeRantFloatingImageView));
        return ShadowDialog.getLatestDialog();
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
        // Idling lets the reactions to the text change run, such as enabling or disabling the send
        // button.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Page 0 of a rant's screen (RantRespondFragment or RantRespondNotificationFragment). */
    private static View respondView(Activity respond) {
        Fragment page = ((FragmentActivity) respond).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        return page == null ? null : page.getView();
    }

    private static CheckableImageView star(View responseRow) {
        return responseRow.findViewById(R.id.respondFavoriteCheckableImageView);
    }

    // ---- jobs ----

    @Test
    public void anAnonymousUserReadsTheFeedPageByPageWithNewRantsPolledIn() throws Exception {
        String ann = AppDriver.account(server, "ann");
        // 25 rants, one more page than the first 20, so the feed must page in the oldest five
        // later.
        for (int i = 1; i <= 25; i++) {
            rant(ann, "rant " + i);
        }
        Activity games = gameScreen().get();
        ListView feed = openFeed(games);
        AppDriver.waitUntil(() -> texts(feed).contains("rant 25"));
        // The first page holds 20 rants, newest first, so "rant 25" is shown at the top.
        assertEquals(20, rants(feed).size());

        rant(ann, "rant 26");
        // Three seconds of clock let the feed's poll fetch "rant 26".
        idle(3);
        AppDriver.waitUntil(() -> texts(feed).contains("rant 26"));

        // Scrolling to the last row loads the older page: 20 + 1 polled + 5 older = 26, with "rant
        // 1" last.
        feed.setSelection(feed.getCount() - 1);
        AppDriver.waitUntil(() -> rants(feed).size() == 26);
        assertEquals("rant 1", rants(feed).get(25).getText());

        // read-only: respond and write ask to sign in and open nothing
        touch(feed.findViewById(R.id.rantRespondButton));
        assertSignInAsked();
        click(feedFragment(games).getView().findViewById(R.id.writeRantFloatingImageView));
        assertSignInAsked();
        assertEquals(null, shadowOf(games).getNextStartedActivity());
        // Still 26 on the server, so nothing was posted by the anonymous user.
        assertEquals(26, rantCount());

        // one polled in while the feed is scrolled down reaches the list view at once
        rant(ann, "rant 27");
        idle(3);
        AppDriver.waitUntil(() -> rants(feed).size() == 27);
        // The list view's count must match its adapter's, showing the list was told about the
        // change.
        assertEquals(feed.getAdapter().getCount(), feed.getCount());
    }

    @Test
    public void aSignedInUserPostsARantThatAppearsInTheFeedAsTheirs() throws Exception {
        AppDriver.signIn(server, "sam");
        Activity games = AppDriver.launchFromSplash();
        ListView feed = openFeed(games);
        Dialog dialog = writeDialog(games);
        type(dialog.findViewById(R.id.rantTextEditText), "What a fumble");
        dialog.findViewById(R.id.addRantButton).performClick();
        AppDriver.waitUntil(() -> texts(feed).contains("What a fumble"));
        // A successful post must close the dialog and mark the rant as the user's own.
        assertFalse(dialog.isShowing());
        assertTrue(texts(feed).contains(games.getString(R.string.my_rant)));
        // The server holds exactly the one new rant.
        assertEquals(1, rantCount());
    }

    @Test
    public void aResponseIsSentAfterTheStatusCheckAndTheRowIsMarkedBackInTheFeed() throws Exception {
        String rantId = rant(AppDriver.account(server, "ann"), "Refs are blind");
        AppDriver.signIn(server, "bob");
        ActivityController<GameActivity> controller = gameScreen();
        Activity games = controller.get();
        ListView feed = openFeed(games);
        AppDriver.waitUntil(() -> texts(feed).contains("Refs are blind"));
        touch(feed.findViewById(R.id.rantRespondButton));
        // The respond request is kept to deliver its result back later, and the game screen is
        // paused and stopped as if covered.
        Intent request = shadowOf(games).getNextStartedActivity();
        controller.pause().stop();
        Activity respond = Robolectric.buildActivity(RantRespondActivity.class, request).setup().get();
        // The think layout appears only after the rant's status check has finished, and only then
        // may a response be typed.
        await(() -> respondView(respond) != null
                && respondView(respond).findViewById(R.id.respondThinkLayout).isShown());

        type(respondView(respond).findViewById(R.id.writeRespondEditText), "They sure are");
        click(respondView(respond).findViewById(R.id.sendRespondImageView));
        await(() -> texts(respondView(respond).findViewById(R.id.respondsListView)).contains("They sure are"));
        assertTrue(AppDriver.call(server, "GET", "/rant/" + rantId, null, null).contains("They sure are"));

        // Going back sets the respond screen's result, which is handed to the game screen before
        // it restarts; the feed row must then read "responded".
        respond.onBackPressed();
        shadowOf(games).receiveResult(request, shadowOf(respond).getResultCode(), null);
        controller.restart().resume();
        AppDriver.waitUntil(() -> texts(feed).contains(games.getString(R.string.responded)));
    }

    @Test
    public void aRantClosedWhileTheResponseIsWrittenShowsItsDialogAndTakesNoResponse() throws Exception {
        String rantId = rant(AppDriver.account(server, "ann"), "Worst call ever");
        // Four responses, one short of the fifth that the test expects to close the rant.
        for (int i = 1; i <= 4; i++) {
            respond(AppDriver.account(server, "fan" + i), rantId, "reply " + i);
        }
        AppDriver.signIn(server, "bob");
        Activity games = gameScreen().get();
        ListView feed = openFeed(games);
        AppDriver.waitUntil(() -> texts(feed).contains("Worst call ever"));
        touch(feed.findViewById(R.id.rantRespondButton));
        Activity respond = Robolectric.buildActivity(RantRespondActivity.class,
                shadowOf(games).getNextStartedActivity()).setup().get();
        await(() -> respondView(respond) != null
                && respondView(respond).findViewById(R.id.respondThinkLayout).isShown());

        // The fifth response arrives after the screen checked the status, so the rant closes while
        // bob is writing.
        respond(AppDriver.account(server, "fan5"), rantId, "reply 5");
        type(respondView(respond).findViewById(R.id.writeRespondEditText), "Too late?");
        click(respondView(respond).findViewById(R.id.sendRespondImageView));
        await(() -> shownDialog(respond.getString(R.string.nfl_title)) != null);
        Dialog closed = shownDialog(respond.getString(R.string.nfl_title));
        // The late response must not reach the server, and OK on the closed dialog finishes the
        // screen.
        assertFalse(AppDriver.call(server, "GET", "/rant/" + rantId, null, null).contains("Too late?"));
        closed.findViewById(R.id.okButton).performClick();
        assertTrue(respond.isFinishing());
    }

    @Test
    public void aRantAlreadyClosedShowsItsDialogWhenOpened() throws Exception {
        String rantId = rant(AppDriver.account(server, "ann"), "Worst call ever");
        // Five responses close the rant before bob opens it, so the closed dialog shows and page 0
        // is never created.
        for (int i = 1; i <= 5; i++) {
            respond(AppDriver.account(server, "fan" + i), rantId, "reply " + i);
        }
        AppDriver.signIn(server, "bob");
        Activity games = gameScreen().get();
        ListView feed = openFeed(games);
        AppDriver.waitUntil(() -> texts(feed).contains("Worst call ever"));
        touch(feed.findViewById(R.id.rantRespondButton));
        Activity respond = Robolectric.buildActivity(RantRespondActivity.class,
                shadowOf(games).getNextStartedActivity()).setup().get();
        await(() -> shownDialog(respond.getString(R.string.nfl_title)) != null);
        assertEquals(null, respondView(respond));
    }

    @Test
    public void bothRantScreensSayWhenTheRantCannotBeLoaded() throws Exception {
        AppDriver.signIn(server, "bob");
        // With the server stopped, both screens fail to load r1; toasts accumulate, so the count
        // is 1 after the first screen and 2 after the second.
        server.stop();
        String fumbled = RuntimeEnvironment.getApplication().getString(R.string.connection_fumbled);
        Intent open = new Intent().putExtra("rant_id", "r1").putExtra("leagueName", "NFL");
        Robolectric.buildActivity(RantRespondActivity.class, open).setup();
        AppDriver.waitUntil(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(fumbled, ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(RantRespondNotificationActivity.class, open).setup();
        AppDriver.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(fumbled, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRantsAuthorFavouritesAResponseAndItsAuthorsProfileOpens() throws Exception {
        AppDriver.signIn(server, "ann");
        // Ann's rant is posted through a second session, yet the app, signed in as ann, must label
        // it as hers.
        String rantId = rant(token("ann"), "Bench the kicker");
        respond(AppDriver.account(server, "bob"), rantId, "Agreed");
        respond(AppDriver.account(server, "cat"), rantId, "No way");
        Activity games = gameScreen().get();
        ListView feed = openFeed(games);
        AppDriver.waitUntil(() -> texts(feed).contains(games.getString(R.string.my_rant)));
        touch(feed.findViewById(R.id.rantRespondButton));
        Activity respond = Robolectric.buildActivity(RantRespondActivity.class,
                shadowOf(games).getNextStartedActivity()).setup().get();
        await(() -> respondView(respond) != null && row(respondView(respond), "Agreed") != null);

        // A tap on a response row of one's own rant asks to make it the favourite; OK marks it and
        // opens that responder's profile.
        row(respondView(respond), "Agreed").performClick();
        Dialog confirm = shownDialog(respond.getString(R.string.label_make_respond_favorite));
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("Agreed"));
        confirm.findViewById(R.id.okButton).performClick();
        await(() -> ((FragmentActivity) respond).getSupportFragmentManager()
                .findFragmentById(R.id.rant_respond_root_frame) instanceof UserProfileFragment);
        UserProfileFragment profile = (UserProfileFragment) ((FragmentActivity) respond)
                .getSupportFragmentManager().findFragmentById(R.id.rant_respond_root_frame);
        await(() -> profile.getView() != null && texts(profile.getView()).contains("bob"));
        assertTrue(star(row(respondView(respond), "Agreed")).isChecked());
        // The profile fragment must receive the same favourite response id the server stored.
        String favourite = new JsonParser().parse(AppDriver.call(server, "GET", "/rant/" + rantId, null, null))
                .getAsJsonObject().get("favoriteResponseId").getAsString();
        assertEquals(favourite, profile.getArguments().getString("favoriteResponseId"));
    }

    @Test
    public void aFavouriteResponseNotificationOpensTheRantReadOnlyWithTheFavouriteMarked() throws Exception {
        String ann = AppDriver.account(server, "ann");
        String rantId = rant(ann, "Bench the kicker");
        AppDriver.signIn(server, "bob");
        respond(token("bob"), rantId, "Agreed");
        respond(AppDriver.account(server, "cat"), rantId, "No way");
        // The first entry of rantResponses is bob's "Agreed", which ann marks as favourite, giving
        // bob one notification.
        String favourite = new JsonParser().parse(AppDriver.call(server, "GET", "/rant/" + rantId, null, null))
                .getAsJsonObject().getAsJsonArray("rantResponses").get(0).getAsJsonObject().get("id").getAsString();
        AppDriver.call(server, "POST", "/rant/" + rantId + "/response/" + favourite + "/favorite", ann, "");

        Activity games = gameScreen().get();
        // the badge poll (every 3 s) brings the notification count and the rating popup page
        idle(3);
        await(() -> texts(games.findViewById(R.id.notificationBadgeView)).contains("1"));
        touch(games.findViewById(R.id.notificationImageView));
        Activity notifications = AppDriver.launchNext(games);
        await(() -> row(notifications.getWindow().getDecorView(), "Your response is a favorite") != null);
        row(notifications.getWindow().getDecorView(), "Your response is a favorite").performClick();
        Activity rant = AppDriver.launchNext(notifications);
        await(() -> respondView(rant) != null && row(respondView(rant), "No way") != null);

        // Opened from the notification, the rant is read-only: the favourite's star is checked,
        // the other's isn't, and the response field is hidden.
        assertTrue(star(row(respondView(rant), "Agreed")).isChecked());
        assertFalse(star(row(respondView(rant), "No way")).isChecked());
        assertFalse(respondView(rant).findViewById(R.id.writeRespondEditText).isShown());
        // the rating popup that a favourite response earns
        shownDialog(rant.getString(R.string.rate_hay_there)).dismiss();
        row(respondView(rant), "No way").performClick();
        // Tapping another response on this read-only rant offers no favourite dialog.
        assertEquals(null, shownDialog(rant.getString(R.string.label_make_respond_favorite)));
    }

    @Test
    public void anEmptyOrOverlongRantOrResponseIsNotSent() throws Exception {
        String rantId = rant(AppDriver.account(server, "ann"), "Refs are blind");
        AppDriver.signIn(server, "bob");
        Activity games = gameScreen().get();
        ListView feed = openFeed(games);
        AppDriver.waitUntil(() -> texts(feed).contains("Refs are blind"));
        // 141 copies of 'a': the zero chars of a new char array are replaced one by one.
        String tooLong = new String(new char[141]).replace('\0', 'a');

        Dialog dialog = writeDialog(games);
        View add = dialog.findViewById(R.id.addRantButton);
        // The add button stays disabled both when empty and at 141 characters, and touching it
        // posts nothing.
        assertFalse(add.isEnabled());
        type(dialog.findViewById(R.id.rantTextEditText), tooLong);
        assertFalse(add.isEnabled());
        touch(add);
        dialog.dismiss();

        touch(feed.findViewById(R.id.rantRespondButton));
        Activity respond = Robolectric.buildActivity(RantRespondActivity.class,
                shadowOf(games).getNextStartedActivity()).setup().get();
        await(() -> respondView(respond) != null
                && respondView(respond).findViewById(R.id.respondThinkLayout).isShown());
        View send = respondView(respond).findViewById(R.id.sendRespondImageView);
        assertFalse(send.isEnabled());
        type(respondView(respond).findViewById(R.id.writeRespondEditText), tooLong);
        assertFalse(send.isEnabled());
        // The disabled send is touched too, then the clock runs a second so any send would have
        // had time to reach the server.
        touch(send);
        idle(1);
        // Only the rant posted at the start exists, and it still has no responses.
        assertEquals(1, rantCount());
        assertTrue(AppDriver.call(server, "GET", "/rant/" + rantId, null, null).contains("\"rantResponses\":[]"));
    }
}
