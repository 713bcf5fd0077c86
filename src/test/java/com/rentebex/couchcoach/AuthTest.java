/*
 * Robolectric tests that drive the app's sign-in, registration, password recovery, reset link,
 * Facebook and Twitter sign-up and sign-out screens against a fresh replacement server for each
 * test. The server is started in startServer before each test and stopped in stopServer, which
 * also resets the social test accounts. Screens are reached through AppDriver.launchFromSplash,
 * and the shown fragment is read with form(), which first idles the main looper. Results are
 * checked in three places: the next started activity's intent, the default shared preferences
 * (Access-Token, Client, user_email), and direct AppDriver.call requests to the server. Network
 * answers arrive on other threads, so tests poll for them with AppDriver.waitUntil.
 */
package com.rentebex.couchcoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.rentebex.couchcoach.server.CouchCoachServer;
import com.rentebex.couchcoach.view.activity.FacebookOrTwitterActivity;
import com.rentebex.couchcoach.view.activity.GameActivity;
import com.rentebex.couchcoach.view.activity.HomeActivity;
import com.rentebex.couchcoach.view.activity.PasswordResetActivity;
import com.rentebex.couchcoach.view.activity.TeamsLeaguesActivity;
import com.rentebex.couchcoach.view.fragment.RegistrationTypeFragment;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {

    /**
     * One server per test, set in startServer; tests use it to create accounts and to check what
     * the app sent, and stopServer shuts it down.
     */
    private CouchCoachServer server;

    @Before
    public void startServer() throws Exception {
        // This also sets the couchcoach.api.url property, so it has to run before any activity is
        // launched for the app to reach this server.
        server = AppDriver.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        // Passes nulls and zero to undo the setAccountForTesting calls that some tests make, so no
        // social account carries over into the next test.
        LoginManager.setAccountForTesting(null, null, null);
        TwitterAuthClient.setAccountForTesting(0, null, null, null, null, null);
    }

    @Test
    public void skipThisStepOpensTheGamesWithoutAToken() {
        // The cast is needed because the helpers read fragments from the activity's support
        // fragment manager.
        FragmentActivity home = (FragmentActivity) AppDriver.launchFromSplash();
        click(form(home), R.id.skipThisStepTextView);
        assertEquals(GameActivity.class.getName(), next(home).getComponent().getClassName());
        // pref answers "" for a missing key, so this passes when no token was ever stored.
        assertEquals("", pref("Access-Token"));
    }

    @Test
    public void signInStoresTheTokenLoadsTheUserAndOpensTeamSelection() throws Exception {
        // The account is created on the server directly, so only the app's sign-in path is
        // exercised.
        AppDriver.account(server, "ann");
        FragmentActivity home = (FragmentActivity) AppDriver.launchFromSplash();
        click(form(home), R.id.signInButton);
        Fragment signIn = form(home);
        type(signIn, R.id.emailEditText, "ann@example.com");
        type(signIn, R.id.passwordEditText, "secret1");
        // One open-and-close cycle of the keyboard; formShift then waits out the slides and
        // expects the form back at 0 with its top part visible again.
        keyboard(signIn, true);
        keyboard(signIn, false);
        assertEquals(0f, formShift(signIn), 0f);
        assertEquals(View.VISIBLE, signIn.getView().findViewById(R.id.topPartOfLayout).getVisibility());
        click(signIn, R.id.signInButton);
        assertEquals(TeamsLeaguesActivity.class.getName(), next(home).getComponent().getClassName());
        // Besides starting team selection, the home screen finishes itself, so back does not lead
        // to it.
        assertTrue(home.isFinishing());
        // The stored token is checked by using it on the server, which proves it is a working
        // token rather than just some string.
        assertTrue(AppDriver.call(server, "GET", "/user", pref("Access-Token"), null).contains("\"username\":\"ann\""));
        assertTrue(pref("Client").contains("\"username\":\"ann\""));
        assertEquals("ann@example.com", pref("user_email"));
    }

    @Test
    public void aWrongPasswordShowsTheSignInErrorAndStoresNoToken() throws Exception {
        AppDriver.account(server, "ann");
        FragmentActivity home = (FragmentActivity) AppDriver.launchFromSplash();
        click(form(home), R.id.signInButton);
        Fragment signIn = form(home);
        type(signIn, R.id.emailEditText, "ann@example.com");
        type(signIn, R.id.passwordEditText, "wrong1");
        click(signIn, R.id.signInButton);
        View message = signIn.getView().findViewById(R.id.errorMessageTextView);
        // The error message is the only visible sign of the failed answer, which comes from a
        // network thread, so the test waits for it.
        AppDriver.waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("", pref("Access-Token"));
        // Nothing was started, which means the failed sign-in kept the user on the home screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void registrationSignsTheNewUserInAndOpensTeamSelection() throws Exception {
        FragmentActivity home = (FragmentActivity) AppDriver.launchFromSplash();
        click(form(home), R.id.createNewAccountButton);
        Fragment registration = form(home);
        type(registration, R.id.emailEditText, "bob@example.com");
        type(registration, R.id.usernameEditText, "bob");
        type(registration, R.id.passwordEditText, "secret1");
        // The keyboard is opened, the slide is awaited (its value ignored), and a picture is
        // picked while the keyboard is open. Closing it must bring the form back to 0, and a
        // second cycle checks that this still works after the picture dialog.
        keyboard(registration, true);
        formShift(registration);
        pickPicture(registration, R.id.addImageRelativeLayout);
        keyboard(registration, false);
        assertEquals(0f, formShift(registration), 0f);
        keyboard(registration, true);
        keyboard(registration, false);
        assertEquals(0f, formShift(registration), 0f);
        click(registration, R.id.signInButton);
        assertEquals(TeamsLeaguesActivity.class.getName(), next(home).getComponent().getClassName());
        String user = AppDriver.call(server, "GET", "/user", pref("Access-Token"), null);
        // The body is passed as the assertion message, so a failure shows what the server
        // answered.
        assertTrue(user, user.contains("\"username\":\"bob\"") && user.contains("\"email\":\"bob@example.com\"")
                && user.contains("\"hasImage\":true"));
    }

    @Test
    public void registrationAsksTheServerWhenTheEmailFieldLosesFocus() throws Exception {
        AppDriver.account(server, "ann");
        FragmentActivity home = (FragmentActivity) AppDriver.launchFromSplash();
        click(form(home), R.id.createNewAccountButton);
        Fragment registration = form(home);
        type(registration, R.id.emailEditText, "ann@example.com");
        // Focusing email and then username takes the focus off the email field; type() only sets
        // text, so this is what triggers the server check.
        registration.getView().findViewById(R.id.emailEditText).requestFocus();
        registration.getView().findViewById(R.id.usernameEditText).requestFocus();
        TextView email = registration.getView().findViewById(R.id.emailEditText);
        // String.valueOf turns a missing error into "null", so the wait continues until this exact
        // server-based message is set.
        AppDriver.waitUntil(() -> "There is an account with this email".equals(String.valueOf(email.getError())));
    }

    @Test
    public void theClearAndEyeIconsTakeTheTapsOnThemAlone() {
        FragmentActivity home = (FragmentActivity) AppDriver.launchFromSplash();
        click(form(home), R.id.signInButton);
        Fragment signIn = form(home);
        type(signIn, R.id.emailEditText, "ann@example.com");
        type(signIn, R.id.passwordEditText, "secret1");
        TextView email = signIn.getView().findViewById(R.id.emailEditText);
        TextView password = signIn.getView().findViewById(R.id.passwordEditText);
        int masked = password.getInputType();
        // Runs the main looper tasks due within the next 100 ms before the widths and icon bounds
        // below are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // just before each icon
        tap(email, email.getWidth() - email.getCompoundDrawables()[2].getBounds().width() - 10);
        // Each tap lands 10 px left of the right-hand icon: a 300 px field with a 24 px icon gives
        // x = 300 - 24 - 10 = 266. Nothing must change there.
        tap(password, password.getWidth() - password.getCompoundDrawables()[2].getBounds().width() - 10);
        assertEquals("ann@example.com", email.getText().toString());
        assertEquals(masked, password.getInputType());
        // on each icon
        tap(email, email.getWidth() - 5);
        // 5 px from the right edge is inside each icon: the email is cleared and the password
        // input type changes away from masked.
        tap(password, password.getWidth() - 5);
        assertEquals("", email.getText().toString());
        int shown = password.getInputType();
        assertTrue(shown != masked);
        // where the eye was, once the password is emptied
        type(signIn, R.id.passwordEditText, "");
        // With the password empty, the right drawable is gone, so the same tap must leave the
        // input type as it was.
        tap(password, password.getWidth() - 5);
        assertEquals(shown, password.getInputType());
        assertNull(password.getCompoundDrawables()[2]);
    }

    /** A finger put down and lifted on the field, x pixels from its left edge. */
    private static void tap(View field, int x) {
        // The field's window position is used because events go to the root view in window
        // coordinates and take the normal touch route to the field.
        int[] at = new int[2];
        field.getLocationInWindow(at);
        // y is the field's vertical middle, e.g. a field at window y 300 and 48 px high gives 324.
        float y = at[1] + field.getHeight() / 2f;
        // Down at time 0 and up at 50 ms, both at the same point, with meta state 0.
        field.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + x, y, 0));
        field.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + x, y, 0));
    }

    @Test
    public void malformedInputOnTheHomeFormsShowsTheFieldErrorAndSendsNothing() throws Exception {
        FragmentActivity home = (FragmentActivity) AppDriver.launchFromSplash();
        click(form(home), R.id.signInButton);
        Fragment signIn = form(home);
        type(signIn, R.id.emailEditText, "ann@example");
        type(signIn, R.id.passwordEditText, "secret1");
        click(signIn, R.id.signInButton);
        // These are local checks: a malformed email gets a field error and the general message,
        // without any token being stored.
        assertEquals("Invalid Email", error(signIn, R.id.emailEditText));
        assertEquals(View.VISIBLE, signIn.getView().findViewById(R.id.errorMessageTextView).getVisibility());

        click(signIn, R.id.forgetPasswordButton);
        Fragment recovery = form(home);
        click(recovery, R.id.resetButton);
        assertEquals("This field is required", error(recovery, R.id.emailEditText));

        // Back leaves the recovery form before registration is asked for on the form shown next.
        home.onBackPressed();
        click(form(home), R.id.createNewAccountButton);
        Fragment registration = form(home);
        type(registration, R.id.emailEditText, "cat@example.com");
        type(registration, R.id.usernameEditText, "cat");
        type(registration, R.id.passwordEditText, "short");
        click(registration, R.id.signInButton);
        assertEquals("Minimum 6 symbols", error(registration, R.id.passwordEditText));

        // One second of looper time gives any wrongly sent request a chance to act before the
        // checks that nothing was stored or started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", pref("Access-Token"));
        assertNull(shadowOf(home).getNextStartedActivity());
        // Sign-up validation still answers OK for "cat", so the short-password registration
        // created no user on the server.
        assertTrue(AppDriver.call(server, "POST", "/user/signUp?validateOnly=true", null, "username=cat")
                .contains("\"OK\""));
    }

    @Test
    public void passwordRecoveryOfAKnownEmailSaysToCheckTheEmail() throws Exception {
        AppDriver.account(server, "ann");
        FragmentActivity home = (FragmentActivity) AppDriver.launchFromSplash();
        click(form(home), R.id.signInButton);
        click(form(home), R.id.forgetPasswordButton);
        Fragment recovery = form(home);
        // The button is looked up before the first reset, so both the wait for it and the final
        // GONE check use this view.
        View createAccount = recovery.getView().findViewById(R.id.createNewAccountButton);
        type(recovery, R.id.emailEditText, "dan@example.com");
        click(recovery, R.id.resetButton);
        // An unknown email is tried first so that the button is shown; the known email afterwards
        // must hide it again (see the last assertion).
        AppDriver.waitUntil(() -> createAccount.getVisibility() == View.VISIBLE);
        type(recovery, R.id.emailEditText, "ann@example.com");
        click(recovery, R.id.resetButton);
        TextView message = recovery.getView().findViewById(R.id.forgetPasswordMessageTextView);
        String checkYourEmail = home.getString(R.string.your_password_was_reset_check_your_email);
        AppDriver.waitUntil(() -> checkYourEmail.equals(message.getText().toString()));
        // The server recorded a reset token for ann, so the reset was really requested there and
        // not only shown in the app.
        assertNotNull(server.getResetToken("ann@example.com"));
        keyboard(recovery, true);
        keyboard(recovery, false);
        assertEquals(0f, formShift(recovery), 0f);
        assertEquals(View.VISIBLE, recovery.getView().findViewById(R.id.topPartOfLayout).getVisibility());
        assertEquals(View.GONE, createAccount.getVisibility());
    }

    @Test
    public void passwordRecoveryOfAnUnknownEmailOffersAnAccountWithThatEmail() {
        FragmentActivity home = (FragmentActivity) AppDriver.launchFromSplash();
        click(form(home), R.id.signInButton);
        click(form(home), R.id.forgetPasswordButton);
        Fragment recovery = form(home);
        type(recovery, R.id.emailEditText, "dan@example.com");
        click(recovery, R.id.resetButton);
        View createAccount = recovery.getView().findViewById(R.id.createNewAccountButton);
        AppDriver.waitUntil(() -> createAccount.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.there_is_no_account_with_this_email),
                ((TextView) recovery.getView().findViewById(R.id.forgetPasswordMessageTextView)).getText().toString());
        click(recovery, R.id.createNewAccountButton);
        Fragment registration = form(home);
        assertTrue(registration instanceof RegistrationTypeFragment);
        assertEquals("dan@example.com",
                ((TextView) registration.getView().findViewById(R.id.emailEditText)).getText().toString());
    }

    @Test
    public void theResetLinkSetsTheNewPasswordAndSignsIn() throws Exception {
        AppDriver.account(server, "ann");
        // The reset is requested on the server directly so that its token can be put into the link
        // below.
        AppDriver.call(server, "POST", "/user/reset/password", null, "email=ann%40example.com");
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://live.example/password/reset?token=" + server.getResetToken("ann@example.com")));
        // The activity is built with the link intent, the way it would open from the reset email.
        FragmentActivity reset = Robolectric.buildActivity(PasswordResetActivity.class, link).setup().get();
        Fragment form = form(reset, R.id.passwordResetFragmentContainer);
        keyboard(form, true);
        keyboard(form, false);
        assertEquals(0f, formShift(form), 0f);
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.topPartOfLayout).getVisibility());
        type(form, R.id.passwordEditText, "short");
        click(form, R.id.signInButton);
        assertEquals("Minimum 6 symbols", error(form, R.id.passwordEditText));

        type(form, R.id.passwordEditText, "newsecret");
        click(form, R.id.signInButton);
        assertEquals(TeamsLeaguesActivity.class.getName(), next(reset).getComponent().getClassName());
        assertTrue(reset.isFinishing());
        assertTrue(AppDriver.call(server, "GET", "/user", pref("Access-Token"), null).contains("\"username\":\"ann\""));
        // AppDriver.call throws for any status of 400 or above, so this line fails unless the new
        // password works on the server.
        AppDriver.call(server, "POST", "/oauth/token", null, "email=ann%40example.com&password=newsecret");
    }

    @Test
    public void aKnownFacebookAccountSignsInAndOpensTheGames() throws Exception {
        String token = AppDriver.account(server, "fay");
        // The account id, email and token attached here match the Facebook test account set next,
        // so the server already knows the login.
        AppDriver.call(server, "POST", "/social/facebook/attach", token,
                "{\"accessToken\":\"fb-token\",\"accountId\":\"1001\",\"email\":\"fay@example.com\"}");
        LoginManager.setAccountForTesting("1001", "fay@example.com", "fb-token");
        FragmentActivity home = (FragmentActivity) AppDriver.launchFromSplash();
        click(form(home), R.id.facebookButton);
        // A known social account goes straight to the games, not to team selection.
        assertEquals(GameActivity.class.getName(), next(home).getComponent().getClassName());
        assertTrue(AppDriver.call(server, "GET", "/user", pref("Access-Token"), null).contains("\"username\":\"fay\""));
    }

    @Test
    public void aNewFacebookAccountCompletesTheSignUpWithTheSuggestedUsername() throws Exception {
        LoginManager.setAccountForTesting("1001", "fay@example.com", "fb-token");
        FragmentActivity home = (FragmentActivity) AppDriver.launchFromSplash();
        click(form(home), R.id.facebookButton);
        // An unknown Facebook login opens the social sign-up activity, which is launched by hand
        // because Robolectric only records the intent.
        FragmentActivity social = (FragmentActivity) launch(home, FacebookOrTwitterActivity.class);
        Fragment form = form(social, R.id.facebookOrTwitterFragmentContainer);
        String suggested = ((TextView) form.getView().findViewById(R.id.facebookOrTwitterUsernameEdittext)).getText().toString();
        // The suggested username is submitted unchanged and must then be the server-side username.
        assertFalse(suggested.isEmpty());
        click(form, R.id.signUpButton);
        assertEquals(TeamsLeaguesActivity.class.getName(), next(social).getComponent().getClassName());
        String user = AppDriver.call(server, "GET", "/user", pref("Access-Token"), null);
        assertTrue(user, user.contains("\"username\":\"" + suggested + "\"") && user.contains("\"email\":\"fay@example.com\""));
    }

    @Test
    public void aNewTwitterAccountCompletesTheSignUpWithAUsernameAndItsPicture() throws Exception {
        Fragment form = twitterSignUpForm();
        keyboard(form, true);
        formShift(form);
        pickPicture(form, R.id.userAvatarImageView);
        keyboard(form, false);
        assertEquals(0f, formShift(form), 0f);
        type(form, R.id.facebookOrTwitterUsernameEdittext, "tom t");
        click(form, R.id.signUpButton);
        // The local check rejects "tom t" before anything is sent.
        assertEquals("The username cannot contain spaces or commas", error(form, R.id.facebookOrTwitterUsernameEdittext));

        type(form, R.id.facebookOrTwitterUsernameEdittext, "tommy");
        click(form, R.id.signUpButton);
        // form.getActivity() is the social sign-up activity, the one expected to start team
        // selection.
        assertEquals(TeamsLeaguesActivity.class.getName(), next(form.getActivity()).getComponent().getClassName());
        String user = AppDriver.call(server, "GET", "/user", pref("Access-Token"), null);
        assertTrue(user, user.contains("\"username\":\"tommy\"") && user.contains("\"hasImage\":true"));
    }

    @Test
    public void aPictureDeletedOnTheSocialSignUpIsNotUploaded() throws Exception {
        Fragment form = twitterSignUpForm();
        click(form, R.id.userAvatarImageView);
        // The picture dialog's delete entry removes the loaded Twitter avatar before sign-up.
        ShadowDialog.getLatestDialog().findViewById(R.id.deletePictureTextView).performClick();
        type(form, R.id.facebookOrTwitterUsernameEdittext, "tommy");
        click(form, R.id.signUpButton);
        assertEquals(TeamsLeaguesActivity.class.getName(), next(form.getActivity()).getComponent().getClassName());
        assertTrue(AppDriver.call(server, "GET", "/user", pref("Access-Token"), null).contains("\"hasImage\":false"));
    }

    @Test
    public void signOutFromTheDrawerUnsubscribesTheDeviceClearsTheUserAndOpensHome() throws Exception {
        // The token and user are stored before launch, so the splash leads to the signed-in
        // screen.
        AppDriver.signIn(server, "sam");
        Activity game = AppDriver.launchFromSplash();
        View signOut = game.findViewById(R.id.signOutMenuButton);
        // Device registration on the server and the sign-out button's listener both come
        // asynchronously, so both are awaited before clicking.
        AppDriver.waitUntil(() -> !server.getDeviceTokens("sam").isEmpty() && signOut.hasOnClickListeners());
        signOut.performClick();
        // The right button of the confirmation dialog confirms the sign-out.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        Intent home = next(game);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is opened with FLAG_ACTIVITY_CLEAR_TOP, and the game screen finishes itself.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(game.isFinishing());
        assertEquals("", pref("Access-Token"));
        assertEquals("", pref("Client"));
        // The device token is removed on the server after the screen change, so this is polled.
        AppDriver.waitUntil(() -> server.getDeviceTokens("sam").isEmpty());
    }

    // ---- helpers ----

    /** A new Twitter account from the home screen's button to the sign-up form, its picture loaded. */
    private Fragment twitterSignUpForm() throws Exception {
        TwitterAuthClient.setAccountForTesting(2002, "tom_t", "tom@example.com", "tw-token", "tw-secret",
                jpeg().toURI().toString().replace("file:/", "file:///"));
        FragmentActivity home = (FragmentActivity) AppDriver.launchFromSplash();
        click(form(home), R.id.twitterButton);
        FragmentActivity social = (FragmentActivity) launch(home, FacebookOrTwitterActivity.class);
        Fragment form = form(social, R.id.facebookOrTwitterFragmentContainer);
        // The form is returned only once the is_avatar_available preference is true, meaning the
        // Twitter picture was loaded.
        AppDriver.waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(social)
                .getBoolean("is_avatar_available", false));
        return form;
    }

    /** Picks a picture as the user does: the form's picture button, "select picture", the gallery's answer. */
    private static void pickPicture(Fragment fragment, int button) throws Exception {
        // jpeg() also grants the storage permissions, so the picture can be saved without a
        // permission prompt.
        File picture = jpeg();
        click(fragment, button);
        ShadowDialog.getLatestDialog().findViewById(R.id.selectPictureTextView).performClick();
        // Idling lets the selection click start the gallery request before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity activity = shadowOf(fragment.getActivity());
        Intent gallery = activity.getNextStartedActivityForResult().intent;
        // The gallery intent is cleared so that a later next() sees the activity the form starts,
        // not this request.
        activity.clearNextStartedActivities();
        // Answers the request with RESULT_OK and the file's URI as data, as a gallery would.
        activity.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppDriver.waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
                .getBoolean("is_avatar_available", false));
    }

    /**
     * The soft keyboard opens or closes: the window's visible frame loses or gets back 400 px and
     * the form is measured again, with no frame run, so a second call comes before the form's
     * 300 ms slide is over.
     */
    private static void keyboard(Fragment fragment, boolean open) {
        View form = fragment.getView();
        // Opening sets the display height to the root view's height minus 400 px; closing sets it
        // back to the root height.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(form.getRootView().getHeight() - (open ? 400 : 0));
        form.requestLayout();
        // The form is measured at its current exact size, so only the changed display height
        // counts, and no frame is run.
        form.measure(View.MeasureSpec.makeMeasureSpec(form.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(form.getHeight(), View.MeasureSpec.EXACTLY));
    }

    /** How far the form is moved once its slides are over: 0 when it is in its place. */
    private static float formShift(Fragment fragment) {
        // One second is more than the 300 ms slide, so the translation is read after the slide is
        // done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The keyboardDetector view's translationY is the shift that is reported.
        return fragment.getView().findViewById(R.id.keyboardDetector).getTranslationY();
    }

    /** A small JPEG file, the storage permissions that saving pictures asks for granted. */
    private static File jpeg() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = File.createTempFile("picture", ".jpg");
        picture.deleteOnExit();
        // An 8 by 8 RGB image is written as a real JPEG, so the app can decode it.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        return picture;
    }

    /** Launches the activity that the given one started, checking its class. */
    private static Activity launch(Activity from, Class<? extends Activity> expected) {
        Intent intent = next(from);
        // Fails with both class names if a different screen was started.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static Fragment form(FragmentActivity activity) {
        // The home screen shows all its forms in homeFragmentContainer.
        return form(activity, R.id.homeFragmentContainer);
    }

    /** The fragment the container shows once pending transactions and animations are done. */
    private static Fragment form(FragmentActivity activity, int container) {
        // One second of looper time lets pending fragment transactions and their animations finish
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    private static void click(Fragment fragment, int id) {
        // Idling first runs pending work such as listener setup; idling after runs what the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Fragment fragment, int id, String text) {
        ((TextView) fragment.getView().findViewById(id)).setText(text);
    }

    private static String error(Fragment fragment, int id) {
        return String.valueOf(((TextView) fragment.getView().findViewById(id)).getError());
    }

    /** Waits until the activity starts another one and answers its intent. */
    private static Intent next(Activity activity) {
        // peek does not consume the intent while waiting; getNextStartedActivity then consumes it,
        // so each start is answered once.
        AppDriver.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String pref(String key) {
        // Answers "" for a missing key, which the tests also use to mean signed out.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, "");
    }
}
