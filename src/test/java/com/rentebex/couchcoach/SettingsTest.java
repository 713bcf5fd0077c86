/*
 * Drives the settings screen, the game screen's drawer and the rating popup end to end under
 * Robolectric, against a server started before each test and stopped after it. Most tests sign a
 * user in, open a screen from the splash, click views and fill dialog fields through the private
 * helpers. They then compare what the app shows with what the server reports. That means shown
 * texts, error hints, toasts, started intents and the user JSON kept in the "Client" preference.
 * Picture tests grant storage permissions first. The social-login test sets sign-in accounts, and
 * stopServer clears them after every test.
 */
package com.rentebex.couchcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.gson.JsonParser;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rentebex.couchcoach.server.CouchCoachServer;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.activity.GameActivity;
import com.rentebex.couchcoach.view.activity.HomeActivity;
import com.rentebex.couchcoach.view.activity.RantRespondNotificationActivity;
import com.rentebex.couchcoach.view.activity.SettingsActivity;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Robolectric runner keeps activities, dialogs, toasts and the main looper inside the JVM, so
 * every shadowOf call below inspects that emulated state rather than a device.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** A 1x1 PNG. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /**
     * A new server is assigned before each test and stopped after it; tests pass it to every
     * AppDriver call, and aFailedUploadLeavesTheUserWithoutPicture stops it partway through.
     */
    private CouchCoachServer server;

    @Before
    public void startServer() throws Exception {
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        // Called with a null id, the LoginManager hook drops its account and also clears the
        // current access token, so no later test starts with a linked Facebook login.
        LoginManager.setAccountForTesting(null, null, null);
        // The Twitter hook is likewise reset with zero and nulls after the accounts set in
        // settingsLinkFacebookAndTwitter.
        TwitterAuthClient.setAccountForTesting(0, null, null, null, null, null);
    }

    @Test
    public void drawerSettingsShowTheAccountAndChangeTheEmail() throws Exception {
        // The returned token authorises the direct server calls that check what the screen saved.
        String token = AppDriver.signIn(server, "ann");
        Activity settings = openSettings();
        assertTrue(AppDriver.shownTexts(settings.getWindow().getDecorView()).contains("ann@example.com"));
        assertTrue(AppDriver.shownTexts(settings.getWindow().getDecorView()).contains("ann"));

        // emailDialog opens the dialog, fills both fields and presses save. The dialog closing
        // marks the change as done, after which both the settings field and the server's user must
        // carry the new address.
        Dialog dialog = emailDialog(settings, "ann.new@example.com", "secret1");
        AppDriver.waitUntil(() -> !dialog.isShowing());
        assertEquals("ann.new@example.com", ((TextView) settings.findViewById(R.id.emailFieldTextView)).getText().toString());
        assertTrue(AppDriver.call(server, "GET", "/user", token, null).contains("\"email\":\"ann.new@example.com\""));
    }

    @Test
    public void settingsChangeThePassword() throws Exception {
        AppDriver.signIn(server, "ann");
        Activity settings = openSettings();
        Dialog dialog = passwordDialog(settings, "secret1", "secret2");
        AppDriver.waitUntil(() -> !dialog.isShowing());
        // The token request with the new password is the whole check here; the test has no
        // assertion of its own after it.
        AppDriver.call(server, "POST", "/oauth/token", null, "email=ann%40example.com&password=secret2");
    }

    @Test
    public void harmlessMistakesInTheEmailAndPasswordDialogs() throws Exception {
        AppDriver.signIn(server, "ann");
        // The second account makes its e-mail already taken, which the "Email exists" case below
        // needs.
        AppDriver.account(server, "bob");
        Activity settings = openSettings();

        // Both values fail the dialog's own checks, and their errors are asserted straight after
        // save with no wait: the address has no @ and "short" has five characters, under the
        // six-symbol minimum.
        Dialog email = emailDialog(settings, "ann.example.com", "short");
        assertEquals("Invalid Email", error(email, R.id.emailEditText));
        assertEquals("Minimum 6 symbols", error(email, R.id.passwordEditText));
        // An empty address gives the required-field error instead of the format error.
        field(email, R.id.emailEditText, "");
        email.findViewById(R.id.saveButton).performClick();
        assertEquals("This field is required", error(email, R.id.emailEditText));
        // From here the input is well formed, so the errors come after a round trip and are waited
        // for. The first case is an address another account holds, the second a free address with
        // a wrong password.
        field(email, R.id.emailEditText, "bob@example.com");
        field(email, R.id.passwordEditText, "secret1");
        email.findViewById(R.id.saveButton).performClick();
        AppDriver.waitUntil(() -> "Email exists".equals(error(email, R.id.emailEditText)));
        field(email, R.id.emailEditText, "ann.new@example.com");
        field(email, R.id.passwordEditText, "wrong12");
        email.findViewById(R.id.saveButton).performClick();
        AppDriver.waitUntil(() -> "Wrong password".equals(error(email, R.id.passwordEditText)));
        // None of these mistakes closes the dialog.
        assertTrue(email.isShowing());

        // "short" has five characters and "tiny" four, so both fields fail the six-symbol minimum
        // at once.
        Dialog password = passwordDialog(settings, "short", "tiny");
        assertEquals("Minimum 6 symbols", error(password, R.id.oldPasswordEditText));
        assertEquals("Minimum 6 symbols", error(password, R.id.newPasswordEditText));
        field(password, R.id.oldPasswordEditText, "wrong12");
        field(password, R.id.newPasswordEditText, "secret2");
        password.findViewById(R.id.saveButton).performClick();
        AppDriver.waitUntil(() -> "Wrong password".equals(error(password, R.id.oldPasswordEditText)));
        assertTrue(password.isShowing());
        // The old password still gets a token, showing the refused attempts changed nothing on the
        // server.
        AppDriver.call(server, "POST", "/oauth/token", null, "email=ann%40example.com&password=secret1");
    }

    @Test
    public void drawerHeaderPictureIsSelectedUploadedAndDeleted() throws Exception {
        String token = AppDriver.signIn(server, "ann");
        Activity game = gameScreen();
        // After the pick, the test expects the image in the app's cache file and the hasImage flag
        // set, first in the stored user and then on the server.
        pickFromGallery(game);

        // currentUser reads the user JSON stored under "Client", so this waits for the app's own
        // copy to change before the server is asked.
        AppDriver.waitUntil(() -> currentUser().contains("\"hasImage\":true"));
        assertTrue(new File(game.getCacheDir(), "CouchCoachChoosePicture.jpg").exists());
        assertTrue(AppDriver.call(server, "GET", "/user", token, null).contains("\"hasImage\":true"));

        // A second click on the header opens the photo dialog again, now offering the delete
        // entry.
        game.findViewById(R.id.addImageRelativeLayout).performClick();
        dialogWith(R.id.deletePictureTextView).findViewById(R.id.deletePictureTextView).performClick();
        // The lambda wraps the call's checked exception in an AssertionError, because the
        // waited-on condition cannot throw it.
        AppDriver.waitUntil(() -> {
            try {
                return AppDriver.call(server, "GET", "/user", token, null).contains("\"hasImage\":false");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertTrue(currentUser().contains("\"hasImage\":false"));
    }

    @Test
    public void aFailedUploadLeavesTheUserWithoutPicture() throws Exception {
        AppDriver.signIn(server, "ann");
        Activity game = gameScreen();
        // Stopping the server before the pick makes the upload fail. Afterwards the error toast, a
        // stored user still without an image and the visible add-image prompt are all expected.
        server.stop();
        pickFromGallery(game);
        AppDriver.waitUntil(() -> "Error Uploading Avatar".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(currentUser().contains("\"hasImage\":false"));
        assertEquals(View.VISIBLE, game.findViewById(R.id.addImageTextView).getVisibility());
    }

    @Test
    public void settingsPictureIsTakenUploadedAndDeleted() throws Exception {
        String token = AppDriver.signIn(server, "ann");
        Activity settings = openSettings();
        // Without these permissions the photo dialog starts no picker, as
        // withoutStoragePermissionNoPictureIsPicked shows for the gallery.
        grantStorage();
        settings.findViewById(R.id.addImageRelativeLayout).performClick();
        dialogWith(R.id.takePictureTextView).findViewById(R.id.takePictureTextView).performClick();
        // Robolectric only records the camera intent, so the test does the camera's part. It
        // writes the image bytes into the file returned by lastlyTakenButCanceledPhoto and sends
        // back RESULT_OK with no data.
        ShadowActivity.IntentForResult camera = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Files.write(pl.aprilapps.easyphotopicker.EasyImage.lastlyTakenButCanceledPhoto(settings).toPath(), PICTURE);
        shadowOf(settings).receiveResult(camera.intent, Activity.RESULT_OK, null);

        AppDriver.waitUntil(() -> "Image Uploaded".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppDriver.call(server, "GET", "/user", token, null).contains("\"hasImage\":true"));
        assertTrue(currentUser().contains("\"hasImage\":true"));

        // Unlike the drawer test, the stored user is checked right after the delete click, before
        // the server is polled.
        settings.findViewById(R.id.addImageRelativeLayout).performClick();
        dialogWith(R.id.deletePictureTextView).findViewById(R.id.deletePictureTextView).performClick();
        assertTrue(currentUser().contains("\"hasImage\":false"));
        AppDriver.waitUntil(() -> {
            try {
                return AppDriver.call(server, "GET", "/user", token, null).contains("\"hasImage\":false");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void withoutStoragePermissionNoPictureIsPicked() throws Exception {
        AppDriver.signIn(server, "ann");
        Activity settings = openSettings();
        // No permissions are granted here, so choosing the gallery must start nothing, show a
        // toast and leave the photo dialog open.
        settings.findViewById(R.id.addImageRelativeLayout).performClick();
        Dialog dialog = dialogWith(R.id.selectPictureTextView);
        dialog.findViewById(R.id.selectPictureTextView).performClick();
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("Unable to access the photo library", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void settingsLinkFacebookAndTwitter() throws Exception {
        String token = AppDriver.signIn(server, "ann");
        Activity settings = openSettings();
        // The LoginManager hook makes the next login succeed with this id, e-mail and token. The
        // outcome is posted to the main looper, so the button hiding is waited for.
        LoginManager.setAccountForTesting("fb-7", "ann.fb@example.com", "fb-token");
        settings.findViewById(R.id.facebookButton).performClick();
        AppDriver.waitUntil(() -> settings.findViewById(R.id.facebookButton).getVisibility() == View.GONE);
        // With only one network linked, socialLayout1 still shows; once Twitter is linked too it
        // is expected gone.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.socialLayout1).getVisibility());

        TwitterAuthClient.setAccountForTesting(77L, "ann_tw", "ann.tw@example.com", "tw-token", "tw-secret",
                "https://example.com/ann.png");
        settings.findViewById(R.id.twitterButton).performClick();
        AppDriver.waitUntil(() -> settings.findViewById(R.id.twitterButton).getVisibility() == View.GONE);
        assertEquals(View.GONE, settings.findViewById(R.id.socialLayout1).getVisibility());
        // Posting an empty JSON string to the settings endpoint returns the profile, which must
        // name both linked networks. The profile text doubles as the failure message.
        String profile = AppDriver.call(server, "POST", "/user/settings", token, "\"\"");
        assertTrue(profile, profile.contains("FACEBOOK") && profile.contains("TWITTER"));
    }

    @Test
    public void drawerFeedbackWritesAnEmailToSupport() throws Exception {
        AppDriver.signIn(server, "ann");
        Activity game = gameScreen();
        game.findViewById(R.id.leaveFeedBackTextView).performClick();
        // The started activity is a chooser carrying the send intent in EXTRA_INTENT. Its first
        // recipient must be the support address resource.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(game.getString(R.string.couch_coach_support_email_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void anAnonymousDrawerOffersSignInAndCreateAccount() {
        // Built directly with nobody signed in, so the drawer shows the sign-in and create-account
        // buttons.
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.findViewById(R.id.signInButton).performClick();
        Intent signIn = shadowOf(game).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), signIn.getComponent().getClassName());
        // Both buttons open the home screen; only the extra_create_account flag tells them apart.
        assertFalse(signIn.hasExtra("extra_create_account"));
        game.findViewById(R.id.createAccountButton).performClick();
        Intent create = shadowOf(game).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), create.getComponent().getClassName());
        assertTrue(create.getBooleanExtra("extra_create_account", false));
    }

    @Test
    public void theRatingPopupTheBadgeAnswerAsksForIsShownAndMarkedSeen() throws Exception {
        // The popup is prepared on the server: the second account posts a rant, the signed-in
        // account answers it, and the rant's author favourites that answer.
        String bob = AppDriver.signIn(server, "bob");
        String ann = AppDriver.account(server, "ann");
        String rantId = new JsonParser().parse(AppDriver.call(server, "POST", "/rant/add", ann,
                "{\"gameId\":\"g1\",\"text\":\"what a game\"}")).getAsJsonObject().get("id").getAsString();
        String responseId = new JsonParser().parse(AppDriver.call(server, "POST", "/rant/" + rantId + "/response/add",
                bob, "{\"text\":\"indeed\"}")).getAsJsonObject().getAsJsonArray("rantResponses").get(0)
                .getAsJsonObject().get("id").getAsString();
        AppDriver.call(server, "POST", "/rant/" + rantId + "/response/" + responseId + "/favorite", ann, "");

        // Three seconds of main-looper time let the start-up requests run, after which the app
        // must have stored FavoriteResponse as the popup to show.
        AppDriver.launchFromSplash();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDriver.waitUntil(() -> "FavoriteResponse".equals(PreferenceManager.getDefaultSharedPreferences(
                RuntimeEnvironment.getApplication()).getString("show_rate_popup", null)));

        // Opens the rant screen the way a notification would, with the rant id and the favourite
        // flag as extras.
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), RantRespondNotificationActivity.class)
                .putExtra("rant_id", rantId).putExtra("has_favorite_rant", true);
        Activity rant = Robolectric.buildActivity(RantRespondNotificationActivity.class, fromNotification).setup().get();
        Dialog popup = dialogWith(R.id.titleTextView);
        assertEquals(rant.getString(R.string.rate_hay_there), ((TextView) popup.findViewById(R.id.titleTextView)).getText().toString());
        // Showing the popup must also mark it seen on the server, so the signed-in account's mixed
        // info must report NoPage.
        AppDriver.waitUntil(() -> {
            try {
                return AppDriver.call(server, "GET", "/mixedinfo", bob, null).contains("\"popupPage\":\"NoPage\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The popup's right button leads to a second dialog, and that dialog's right button must
        // open a view intent for this package's store page.
        popup.findViewById(R.id.rightButton).performClick();
        dialogWith(R.id.rightButton).findViewById(R.id.rightButton).performClick();
        Intent store = shadowOf(rant).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + rant.getPackageName()));
    }

    // ---- helpers ----

    /**
     * The games screen once its start is done: the stored user in the drawer and the server's
     * answer with the user (which sets up the pages and stores the user again) come in.
     */
    private static Activity gameScreen() {
        Activity game = AppDriver.launchFromSplash();
        AppDriver.waitUntil(() -> ((TextView) game.findViewById(R.id.usernameTextView)).getText().length() > 0
                && ((BaseActivity) game).getViewPager().getAdapter() != null);
        return game;
    }

    private Activity openSettings() {
        Activity game = gameScreen();
        game.findViewById(R.id.mySettingsMenuButton).performClick();
        Activity settings = AppDriver.launchNext(game);
        assertEquals(SettingsActivity.class, settings.getClass());
        // A filled user-name field is the sign that the settings screen has loaded the account.
        AppDriver.waitUntil(() -> ((TextView) settings.findViewById(R.id.usernameFieldTextView)).getText().length() > 0);
        return settings;
    }

    private static Dialog emailDialog(Activity settings, String email, String password) {
        settings.findViewById(R.id.emailLayout).performClick();
        Dialog dialog = dialogWith(R.id.emailEditText);
        field(dialog, R.id.emailEditText, email);
        field(dialog, R.id.passwordEditText, password);
        dialog.findViewById(R.id.saveButton).performClick();
        return dialog;
    }

    private static Dialog passwordDialog(Activity settings, String oldPassword, String newPassword) {
        settings.findViewById(R.id.passwordLayout).performClick();
        Dialog dialog = dialogWith(R.id.oldPasswordEditText);
        field(dialog, R.id.oldPasswordEditText, oldPassword);
        field(dialog, R.id.newPasswordEditText, newPassword);
        dialog.findViewById(R.id.saveButton).performClick();
        return dialog;
    }

    /** The newest shown dialog that holds this view. */
    private static Dialog dialogWith(int id) {
        // Every shown dialog is scanned and the last showing match in getShownDialogs' order is
        // kept; the result is null when no showing dialog holds the view.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                found = dialog;
            }
        }
        return found;
    }

    private static void field(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    private static String error(Dialog dialog, int id) {
        // The dialogs' fields are MaterialEditText, whose error hint carries the validation
        // messages; null means no error is set.
        CharSequence error = ((MaterialEditText) dialog.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Picks a picture through the drawer header's photo dialog and the system gallery. */
    private static void pickFromGallery(Activity game) throws Exception {
        grantStorage();
        game.findViewById(R.id.addImageRelativeLayout).performClick();
        dialogWith(R.id.selectPictureTextView).findViewById(R.id.selectPictureTextView).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picked image is written to a JVM temp file and handed back as a file URI in the
        // result data, as a gallery would.
        File picked = File.createTempFile("gallery", ".png");
        Files.write(picked.toPath(), PICTURE);
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    private static void grantStorage() {
        // Grants both storage permissions on the shadow application, so the app's permission
        // checks pass.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static String currentUser() {
        // An empty string stands for no stored user, so every hasImage check on it fails rather
        // than throwing.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("Client", "");
    }
}
