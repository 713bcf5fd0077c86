/*
 * Robolectric tests of the chat screens, each run against a CouchCoachServer started before the
 * test and stopped after it. Each test first builds its data on the server through HTTP calls made
 * with AppDriver: it signs users in, writes rants, favourites responses, opens chats and posts
 * messages. Only then does it launch the screens and check what their list views show. The screens
 * load over the network and on delayed main-looper tasks, so the checks wait on conditions and
 * move the main looper's clock instead of asserting at once.
 */
package com.rentebex.couchcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.rentebex.couchcoach.server.CouchCoachServer;
import com.rentebex.couchcoach.data.model.ChatMessage;
import com.rentebex.couchcoach.data.model.ChatMessageDetails;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.activity.HomeActivity;
import com.rentebex.couchcoach.view.activity.RantRespondActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatsTest {

    /**
     * Set in startServer and stopped in stopServer, so the users, chats and messages one test
     * makes are gone for the next.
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

    /**
     * Ann, signed in last, is the user whose chats the app shows, as the "You:" prefix on her own
     * message shows. Each loop pass calls chat, which writes a fresh rant and so opens a new chat.
     * That gives 20 chats with cid, one with bob and one more with cid: 22 in all, of which the
     * first page holds 20, newest first.
     */
    @Test
    public void chatsListShowsLastMessagesPagesAndPolls() throws Exception {
        String bob = AppDriver.signIn(server, "bob");
        String cid = AppDriver.signIn(server, "cid");
        String ann = AppDriver.signIn(server, "ann");
        for (int i = 0; i < 20; i++) {
            send(cid, chat(ann, cid), "Old " + i);
        }
        String withBob = chat(ann, bob);
        send(bob, withBob, "Hi ann");
        send(ann, chat(cid, ann), "Hi cid");

        ListView chats = chatsList(AppDriver.launchFromSplash());
        AppDriver.waitUntil(() -> chats.getCount() == 20);
        // Index 0 of a row's texts is the other user's name and index 1 is the last message.
        assertEquals("You: Hi cid", rowTexts(chats).get(0).get(1));
        assertEquals("Hi ann", rowTexts(chats).get(1).get(1));
        // Selecting row 19, the last of the first page, loads the next page: the 2 chats left make
        // 22, and row 21 is the oldest, whose message is "Old 0".
        chats.setSelection(19);
        AppDriver.waitUntil(() -> chats.getCount() == 22);
        assertEquals("Old 0", ((ChatMessage) chats.getItemAtPosition(21)).getText());
        // Back to the top, because rowTexts reads only laid-out rows and the checks below look at
        // the first one.
        chats.setSelection(0);

        send(bob, withBob, "Still there?");
        // Ten seconds of main-looper time let the screen's delayed poll run, which moves bob's
        // chat to the top with its new message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AppDriver.waitUntil(() -> "Still there?".equals(rowTexts(chats).get(0).get(1)));
        assertEquals("bob", rowTexts(chats).get(0).get(0));

        // a new one polled in while the list is scrolled down reaches the list view at once
        chats.setSelection(21);
        // Dan is made with account rather than signIn; the count of 23 rests on the screen still
        // showing ann's chats plus the one dan starts.
        String dan = AppDriver.account(server, "dan");
        send(dan, chat(ann, dan), "Hi from dan");
        // The wait reads the adapter, which the poll fills; the assertion then checks that the
        // list view itself has taken the 23rd row while row 21 is selected.
        waitWithClock(() -> chats.getAdapter().getCount() == 23);
        assertEquals(23, chats.getCount());
    }

    /**
     * After the sign-in step is skipped, the chat tab shows the sign-in prompt, and the prompt's
     * button starts HomeActivity, read from the activity Robolectric records as started.
     */
    @Test
    public void anonymousUserSeesTheSignInPromptInChats() {
        Activity home = AppDriver.launchFromSplash();
        home.findViewById(R.id.skipThisStepTextView).performClick();
        Activity games = AppDriver.launchNext(home);
        chatsList(games);
        View prompt = games.findViewById(R.id.chatAnonymousUserLayout);
        assertTrue(prompt.isShown());
        prompt.findViewById(R.id.signInAnonymousUserButton).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(games).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Cid's chat is ann's newest, so it is row 0. The delete passes through two dialogs, the
     * options and then the confirmation, each read as the latest dialog shown.
     */
    @Test
    public void longPressDeletesAConversationAndOffersTheProfile() throws Exception {
        String bob = AppDriver.signIn(server, "bob");
        String cid = AppDriver.signIn(server, "cid");
        String ann = AppDriver.signIn(server, "ann");
        send(bob, chat(ann, bob), "Hi ann");
        send(cid, chat(ann, cid), "Hi from cid");
        Activity games = AppDriver.launchFromSplash();
        ListView chats = chatsList(games);
        AppDriver.waitUntil(() -> chats.getCount() == 2);

        // Unlike performLongClick, the touch-event long press also delivers the lifted finger to
        // the row, so the null check shows that the lift did not open the conversation.
        longPress(chats.getChildAt(0));
        assertNull("the conversation opened behind the dialog", games.findViewById(R.id.chatMessagesListView));
        ShadowDialog.getLatestDialog().findViewById(R.id.deleteConversationTextView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        // the server's answer reaches the list after the server has deleted it
        AppDriver.waitUntil(() -> !chatsOnServer(ann).contains("cid") && chats.getCount() == 1);
        assertEquals("bob", rowTexts(chats).get(0).get(0));

        chats.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.viewProfileTextView).performClick();
        AppDriver.waitUntil(() -> "bob".equals(text(games, R.id.authorUsernameTextView)));

        // the profile's chat button, tapped before the profile has come, leads back to the chats
        games.onBackPressed();
        // The second profile opens the same way, but its chat button is tapped right after the
        // fragment transactions run, with no wait for the profile's data.
        chats.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.viewProfileTextView).performClick();
        ((BaseActivity) games).getSupportFragmentManager().executePendingTransactions();
        games.findViewById(R.id.chatButton).performClick();
        AppDriver.waitUntil(() -> games.findViewById(R.id.chatButton) == null && chats.isShown());
    }

    /**
     * Ann's "First" is older than bob's 20 messages, so the first page holds only bob's, and
     * scrolling to the top loads "First" at position 0. The server's message list, read as bob,
     * must then hold the sent text.
     */
    @Test
    public void conversationShowsMessagesLoadsOlderSendsAndOpensTheOthersProfile() throws Exception {
        String bob = AppDriver.signIn(server, "bob");
        String ann = AppDriver.signIn(server, "ann");
        String chat = chat(ann, bob);
        send(ann, chat, "First");
        for (int i = 1; i <= 20; i++) {
            send(bob, chat, "Message " + i);
        }
        Activity games = AppDriver.launchFromSplash();
        ListView chats = chatsList(games);
        AppDriver.waitUntil(() -> chats.getCount() == 1);
        chats.getChildAt(0).performClick();
        ListView messages = messagesList(games);
        AppDriver.waitUntil(() -> messages.getCount() == 20);
        assertEquals("bob", text(games, R.id.action_bar_title));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        messages.setSelection(0);
        AppDriver.waitUntil(() -> messages.getCount() == 21);
        assertEquals("First", ((ChatMessageDetails) messages.getItemAtPosition(0)).getText());

        ((TextView) games.findViewById(R.id.writeMessageEditText)).setText("See you");
        games.findViewById(R.id.sendMessageImageView).performClick();
        // typing on while the message is on its way offers no second send
        ((TextView) games.findViewById(R.id.writeMessageEditText)).append("!");
        assertFalse(games.findViewById(R.id.sendMessageImageView).isEnabled());
        AppDriver.waitUntil(() -> messages.getCount() == 22);
        assertTrue(AppDriver.call(server, "POST", "/chat/messages/next", bob,
                "{\"chatId\":\"" + chat + "\"}").contains("See you"));

        // Position 21 is the last of 22 messages, ann's own. Its row opens nothing, and text gives
        // null when no username view exists. The row before it is bob's "Message 20" and opens his
        // profile.
        messages.setSelection(21);
        shadowOf(Looper.getMainLooper()).idle();
        messages.getChildAt(messages.getChildCount() - 1).performClick();
        assertNull("one's own message opened a profile", text(games, R.id.authorUsernameTextView));
        messages.getChildAt(messages.getChildCount() - 2).performClick();
        AppDriver.waitUntil(() -> "bob".equals(text(games, R.id.authorUsernameTextView)));
    }

    /**
     * Whitespace alone keeps the send button disabled, and a click on it anyway adds nothing.
     * After a second, the list and the server's list, read as bob and parsed as a JSON array,
     * still hold only "Hi ann".
     */
    @Test
    public void blankMessageIsNotSentBannerGoesAtTheBottomAndBackGivesTheChatTitle() throws Exception {
        String bob = AppDriver.signIn(server, "bob");
        String ann = AppDriver.signIn(server, "ann");
        String chat = chat(ann, bob);
        send(bob, chat, "Hi ann");
        Activity games = AppDriver.launchFromSplash();
        ListView chats = chatsList(games);
        AppDriver.waitUntil(() -> chats.getCount() == 1);
        chats.getChildAt(0).performClick();
        ListView messages = messagesList(games);
        AppDriver.waitUntil(() -> messages.getCount() == 1);

        ((TextView) games.findViewById(R.id.writeMessageEditText)).setText("   ");
        View send = games.findViewById(R.id.sendMessageImageView);
        assertFalse(send.isEnabled());
        send.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, messages.getCount());
        assertEquals(1, new JsonParser().parse(AppDriver.call(server, "POST", "/chat/messages/next", bob,
                "{\"chatId\":\"" + chat + "\"}")).getAsJsonArray().size());

        // the short conversation grows; the banner of new messages goes at its bottom
        for (int i = 1; i <= 20; i++) {
            send(bob, chat, "Message " + i);
        }
        // waitWithClock keeps moving the clock so polling brings in the new messages: 1 + 20 = 21
        // rows.
        waitWithClock(() -> messages.getCount() == 21);
        messages.setSelection(0);
        send(bob, chat, "Still there?");
        // The banner is looked up from the list's parent, as it sits beside the list and not in a
        // row; it must show once a message arrives while the list is at the top.
        View banner = ((View) messages.getParent()).findViewById(R.id.quickReturnTopTarget);
        waitWithClock(banner::isShown);
        // Row 21 is the last of the 22 messages (1 + 20 + 1); scrolling there hides the banner.
        messages.setSelection(21);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(banner.isShown());

        games.onBackPressed();
        assertEquals(games.getString(R.string.chat), text(games, R.id.action_bar_title));
    }

    /**
     * Bob gets one favourite team and a 7 by 5 picture, and ann's rant with his favourite response
     * is opened with the extras of one's own rant. A source bitmap 7 wide ties the avatar to the
     * upload. The chat button must land on the conversation on pager page 1, and the server must
     * list the chat for bob too.
     */
    @Test
    public void profileFromTheFavouriteResponseShowsPictureAndTeamsAndStartsTheChat() throws Exception {
        String bob = AppDriver.signIn(server, "bob");
        AppDriver.call(server, "GET", "/teams/nfl-1/favorite", bob, null);
        uploadPicture(bob, 7, 5);
        String ann = AppDriver.signIn(server, "ann");
        String rant = rant(ann);
        favouriteResponse(ann, rant, bob);
        // as the rants feed opens one's own rant
        Intent respond = new Intent(RuntimeEnvironment.getApplication(), RantRespondActivity.class)
                .putExtra("rant_id", rant).putExtra("has_user_responded", true).putExtra("has_user_rant", true);
        Activity screen = Robolectric.buildActivity(RantRespondActivity.class, respond).setup().get();
        waitWithClock(() -> screen.findViewById(R.id.respondsListView) != null
                && ((ListView) screen.findViewById(R.id.respondsListView)).getChildCount() == 1);
        ((ListView) screen.findViewById(R.id.respondsListView)).getChildAt(0).performClick();
        AppDriver.waitUntil(() -> "bob".equals(text(screen, R.id.authorUsernameTextView)));
        ViewPager teams = screen.findViewById(R.id.favoriteTeamsViewPager);
        assertTrue(teams.isShown());
        assertEquals(1, teams.getAdapter().getCount());
        ImageView avatar = screen.findViewById(R.id.authorAvatarImageView);
        AppDriver.waitUntil(() -> avatar.getDrawable() instanceof RoundedDrawable
                && ((RoundedDrawable) avatar.getDrawable()).getSourceBitmap().getWidth() == 7);

        screen.findViewById(R.id.chatButton).performClick();
        AppDriver.waitUntil(() -> screen.findViewById(R.id.chatMessagesListView) != null);
        assertEquals(1, ((BaseActivity) screen).getViewPager().getCurrentItem());
        assertTrue(chatsOnServer(bob).contains("ann"));
    }

    // ---- helpers ----

    /** The chat between a rant's author and the author of its favourite response (through /chat/add). */
    private String chat(String rantAuthor, String responder) throws Exception {
        // Every call writes a new rant, so it yields a new favourite response and, as the chats
        // test's counts show, a separate chat. The responder calls /chat/add with a form-style
        // body, unlike the JSON bodies elsewhere.
        String response = favouriteResponse(rantAuthor, rant(rantAuthor), responder);
        return json(AppDriver.call(server, "POST", "/chat/add", responder, "favoriteResponseId=" + response))
                .get("id").getAsString();
    }

    private String rant(String author) throws Exception {
        return json(AppDriver.call(server, "POST", "/rant/add", author,
                "{\"gameId\":\"g1\",\"text\":\"Refs are blind\"}")).get("id").getAsString();
    }

    /** The responder's response to the rant, made its favourite by the rant's author. */
    private String favouriteResponse(String rantAuthor, String rant, String responder) throws Exception {
        // The id comes from the first entry of rantResponses, which is this responder's as long as
        // the rant has no other response; the rants made here are fresh. The answer to the
        // favourite call is ignored.
        String response = json(AppDriver.call(server, "POST", "/rant/" + rant + "/response/add", responder,
                "{\"text\":\"So true\"}")).getAsJsonArray("rantResponses").get(0).getAsJsonObject()
                .get("id").getAsString();
        AppDriver.call(server, "POST", "/rant/" + rant + "/response/" + response + "/favorite", rantAuthor, "");
        return response;
    }

    private static String text(Activity screen, int id) {
        // Idles first so pending view changes land; null means the screen holds no such view,
        // which the tests read as that screen being absent.
        shadowOf(Looper.getMainLooper()).idle();
        TextView view = screen.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private void send(String token, String chatId, String text) throws Exception {
        // The token picks the sender, and with it whether the app shows the row with "You:".
        AppDriver.call(server, "POST", "/chat/message/add", token,
                "{\"chatId\":\"" + chatId + "\",\"text\":\"" + text + "\"}");
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        // The finger goes down at time 0 and up at 1000 ms, both at (1, 1). The second of looper
        // time in between lets the long-press timeout fire, and the last idle delivers what the
        // lift triggers.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Uploads a picture of the given size as the user's avatar. */
    private void uploadPicture(String token, int width, int height) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank RGB picture, width by height pixels, is encoded as PNG in memory and POSTed with
        // the token as Authorization; any code but 200 fails the test.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpURLConnection upload = (HttpURLConnection) new URL(server.getBaseUrl() + "/user/picture/upload").openConnection();
        upload.setRequestMethod("POST");
        upload.setRequestProperty("Authorization", token);
        upload.setRequestProperty("Content-Type", "image/png");
        upload.setDoOutput(true);
        upload.getOutputStream().write(png.toByteArray());
        assertEquals(200, upload.getResponseCode());
    }

    /** Like AppDriver.waitUntil, also moving the clock for the screen's delayed steps. */
    private static void waitWithClock(BooleanSupplier condition) {
        // The clock moves 250 ms before every check, so four checks advance it one second.
        AppDriver.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return condition.getAsBoolean();
        });
    }

    private String chatsOnServer(String token) {
        // The checked exception is wrapped so the call can run inside a BooleanSupplier; callers
        // search the raw body for a username.
        try {
            return AppDriver.call(server, "POST", "/chat/next", token, "{}");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject json(String body) {
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** Opens GameActivity's chat tab (its pages come with the user's answer) and answers its list. */
    private static ListView chatsList(Activity games) {
        // setCurrentItem(1) and an idle run inside every check, so the tab is selected by
        // whichever check first finds the pager's pages in place.
        AppDriver.waitUntil(() -> {
            ((BaseActivity) games).getViewPager().setCurrentItem(1);
            shadowOf(Looper.getMainLooper()).idle();
            return games.findViewById(R.id.chatsListView) != null;
        });
        return games.findViewById(R.id.chatsListView);
    }

    /** The conversation's messages once its screen is there. */
    private static ListView messagesList(Activity games) {
        AppDriver.waitUntil(() -> games.findViewById(R.id.chatMessagesListView) != null);
        return games.findViewById(R.id.chatMessagesListView);
    }

    /** The shown texts of each row of a list. */
    private static List<List<String>> rowTexts(ListView list) {
        // Only laid-out rows are read, so index 0 is the first visible row, not adapter position
        // 0.
        shadowOf(Looper.getMainLooper()).idle();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(AppDriver.shownTexts(list.getChildAt(i)));
        }
        return rows;
    }
}
