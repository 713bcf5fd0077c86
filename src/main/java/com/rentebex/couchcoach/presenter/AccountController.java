/*
 * Runs the app's API calls and the account screens' dialogs and social logins. Each request method
 * wraps an API call with a result mapper and passes it to execute, which subscribes on an IO
 * thread and reports back on the main thread to the single ApiCallback, tagged with the caller's
 * int key. Failures drive a shared error state: errorCount and firstErrorTime decide when a
 * full-screen network error dialog appears, and a later success or dismissing that dialog clears
 * the time window. setActivity must be called before any request, dialog or login, because error
 * handling, loaders, popups and both login flows all read the stored activity. Facebook and
 * Twitter logins hand their results to listeners set through setFacebookCallback and
 * setTwitterCallback, while the access token and the current Client are kept in the preference
 * store.
 */
package com.rentebex.couchcoach.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.ValidationType;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.OAuthCredentials;
import com.rentebex.couchcoach.data.model.RegisterDeviceRequest;
import com.rentebex.couchcoach.data.model.Client;
import com.rentebex.couchcoach.data.net.CouchCoachApi;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.format.DialogUtils;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AccountController extends com.hannesdorfmann.mosby.mvp.MvpBasePresenter<com.hannesdorfmann.mosby.mvp.MvpView> {

    static final String TAG = AccountController.class.getName();

    /**
     * navigator, errorHelper and preferences are not assigned by this class's constructor. They
     * must be set before use: preferences before any token or client read, errorHelper before the
     * first failed request, and navigator before the sign-in button is tapped.
     */
    Navigator navigator;

    NetworkErrorHandler errorHelper;

    PreferenceStore preferences;

    /**
     * Set only by the constructor. Every request method reaches it through getApi.
     */
    private final CouchCoachApi api;

    /**
     * Callback for Facebook Login
     */
    FacebookLoginListener facebookCallback;

    /**
     * Callback for Twitter login
     */
    private TwitterLoginListener twitterCallback;
    /**
     * Replaced with a new client on each loginWithTwitter. The nested email request reads it
     * through the getter, so it uses the client of the latest login.
     */
    private TwitterAuthClient twitterAuthClient;
    /**
     * Single receiver for every request's result. When it is null, results are dropped, but
     * failures still count toward the error dialog.
     */
    private ApiCallback callback;

    /**
     * Holds the loader that is showing, or null. hideLoader always resets it to null, which lets
     * showView tell whether the loader was hidden during its one-second delay.
     */
    private Dialog loaderDialog;
    private Dialog networkErrorDialog;
    private Activity activity;
    /**
     * Incremented on every failed request. showNetworkError needs it above 3 before it shows the
     * dialog.
     */
    private int errorCount;
    /**
     * Time in milliseconds of the first failure in the current error window, or 0 when there is
     * none. It is cleared by a success that reaches the callback and by dismissing the error
     * dialog.
     */
    private long firstErrorTime;
    /**
     * Subscriber of the latest API call.
     */
    private rx.Subscriber<?> subscription;

    /**
     * Package-private. The API instance is fixed for the life of the controller.
     */
    AccountController(CouchCoachApi api) {
        this.api = api;
    }

    CouchCoachApi getApi() {
        return this.api;
    }

    /**
     * Executes an observable.
     *
     * @param observable The observable.
     * @param key The unique key identifying which operation was completed. The client can use this key
     *        to tell which network operation has been detected as completed.
     * @param <M> The expected data.
     */
    <M> void execute(final Observable<M> observable, final int key) {

        // The subscriber owns the whole outcome of one request. onError hides the loader, tells
        // the callback, counts the failure and may show the error dialog. onNext clears the error
        // state and forwards the value. The key is captured so results arriving out of order can
        // still be told apart.
        this.subscription = new rx.Subscriber<M>() {
            @Override
            public void onCompleted() {
                Log.i("Completed", "API call completed");
            }

            @Override
            public void onError(Throwable e) {
                // The loader is hidden first so it is not left spinning over, or under, the error
                // dialog.
                hideLoader();
                Log.e(TAG, e.getMessage(), e);

                if (callback != null) {
                    // The third argument is what errorHelper.handleError returns for this
                    // throwable, which the callback receives as its retry flag.
                    callback.onError(e, key, errorHelper.handleError(e));
                }

                errorCount++;

                String connectionError;
                // The message is chosen by the device's connectivity at the moment of failure.
                // With an active network the server is blamed; otherwise the connection is.
                if (isNetworkConnected()) {
                    // we have connection but we failed to complete request
                    connectionError = getActivity().getResources().getString(R.string.server_fumbled);
                } else {
                    // no connection at all
                    connectionError = getActivity().getResources().getString(R.string.connection_fumbled);
                }

                // This runs before firstErrorTime is set, so the very first failure can never open
                // the dialog. For example, with failures at 0 s, 2 s, 6 s and 7 s, the count
                // reaches 4 only at 7 s. At that point 7000 ms have passed since the first
                // failure, which is more than 5000, so the dialog appears.
                showNetworkError(connectionError);

                // Only the first failure sets the window start. Later failures keep the original
                // time, so the elapsed time grows until the window is cleared.
                if (firstErrorTime == 0) {
                    firstErrorTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onNext(M val) {
                Log.d(TAG, "Data successfully retrieved");
                // The error dialog and the window are cleared only when a callback is registered.
                // errorCount is not reset here.
                if (callback != null) {
                    dismissNetworkError();

                    firstErrorTime = 0;
                    callback.onSuccess(val, key);
                }
            }
        };

        // Work runs on the IO scheduler and delivery on the Android main thread, so callbacks and
        // dialog changes happen on the UI thread. The cast is needed because the field is typed
        // with a wildcard.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((rx.Subscriber<? super M>) subscription);

    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setFacebookCallback(FacebookLoginListener facebookCallback) {
        this.facebookCallback = facebookCallback;
    }

    public void setTwitterCallback(TwitterLoginListener twitterCallback) {
        this.twitterCallback = twitterCallback;
    }

    public TwitterAuthClient getTwitterAuthClient() {
        return twitterAuthClient;
    }

    private void setTwitterAuthClient(TwitterAuthClient twitterAuthClient) {
        this.twitterAuthClient = twitterAuthClient;
    }

    public void setCallback(ApiCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads the token stored under "Access-Token". Every authenticated request passes this value
     * as its first API argument.
     */
    String getAccessToken() {
        return this.preferences.getString("Access-Token");
    }

    /**
     * The stored JSON is parsed again on every call, so each call returns a new Client instance.
     */
    public Client getClient() {
        return new Gson().fromJson(this.preferences.getString("Client"), Client.class);
    }

    public PreferenceStore getPreferences() {
        return this.preferences;
    }

    /**
     * The client is saved as JSON under "Client", which is the key getClient reads back.
     */
    public void setClient(Client client) {
        Gson gson = new Gson();
        this.preferences.putString("Client", gson.toJson(client));
    }

    public boolean isSignedIn() {
        return org.apache.commons.lang3.StringUtils.isBlank(getAccessToken());
    }

    /**
     * The animations are set before replace so they apply to this transaction. addToBackStack lets
     * Back pop it; the tag is null when called from replaceFragment.
     */
    private void replaceFragmentWithTag(Fragment fragment, int containerViewId,
                                       FragmentManager fragmentManager, String tag) {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit, R.anim.fragment_pop_enter, R.anim.fragment_pop_exit);
        fragmentTransaction.replace(containerViewId, fragment);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }

    public void replaceFragment(Fragment fragment, int containerViewId, FragmentManager fragmentManager) {
        replaceFragmentWithTag(fragment, containerViewId, fragmentManager, null);
    }

    /**
     * A new loader is created only when none is showing, so repeated calls while a request runs do
     * not stack dialogs.
     */
    public void showLoader() {
        if (loaderDialog == null || !loaderDialog.isShowing()) {
            loaderDialog = DialogUtils.createDialog(R.layout.loader_layout, getActivity());
            AppUtils.hideKeyboard(getActivity());

            if (loaderDialog != null) {
                // Back can cancel the loader, but touching outside it does not.
                loaderDialog.setCancelable(true);
                loaderDialog.setCanceledOnTouchOutside(false);

                // keep the loader hidden for the first second
                if (loaderDialog.getWindow() != null && loaderDialog.getWindow().getDecorView() != null) {
                    final View decorView = loaderDialog.getWindow().getDecorView();
                    // The window starts hidden and becomes visible after 1000 ms only if the
                    // loader still shows then. A request that finishes within one second never
                    // flashes the loader.
                    decorView.setVisibility(View.GONE);

                    decorView.postDelayed(() -> showView(decorView), 1000);
                }
            }
        }
    }

    /**
     * Runs from the delayed post. If hideLoader ran in the meantime, loaderDialog is null or not
     * showing, and the view stays hidden.
     */
    private void showView(View decorView) {
        // show view only if loader is still showing
        if (loaderDialog != null && loaderDialog.isShowing()) {
            decorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoader() {
        if (loaderDialog != null && loaderDialog.isShowing()) {

            try {
                // Dismissing can throw IllegalArgumentException when the window is no longer
                // attached. That exception is logged instead of crashing the app.
                loaderDialog.dismiss();
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        // Reset even when nothing was showing, so the next showLoader always builds a new dialog.
        loaderDialog = null;
    }

    /**
     * Dispatches on the validation type. Any type other than EMAIL, USERNAME or PASSWORD always
     * passes.
     */
    public boolean isValid(String string, ValidationType validationType) {
        if (validationType == ValidationType.EMAIL) {
            return isValidEmail(string);
        } else if (validationType == ValidationType.USERNAME) {
            return isValidUsername(string);
        } else if (validationType == ValidationType.PASSWORD) {
            return isValidPassword(string);
        } else {
            return true;
        }
    }

    private boolean isValidEmail(String string) {
        // The string must be non-blank and match Android's built-in email address pattern in full.
        return !AppUtils.isBlank(string) && android.util.Patterns.EMAIL_ADDRESS.matcher(string).matches();
    }

    private boolean isValidUsername(String string) {
        // The username must be non-blank and contain no space or comma. For example, "anna_b"
        // passes and "anna b" fails.
        return !AppUtils.isBlank(string) && !string.contains(" ") && !string.contains(",");
    }

    private boolean isValidPassword(String string) {
        // The string must not be null. Six or more characters pass, so "abcde" fails and "abcdef"
        // passes.
        return string.length() > 5;
    }

    /**
     * Inflates a custom tab view with the given text and icon, applies the selected state to both,
     * and installs it on the tab at position. Nothing is installed when tabLayout is null or has
     * no tab at index 0.
     */
    public void setupTab(TabLayout tabLayout, int imageDrawable, String text, boolean selected, int position, Context context) {
        LinearLayout tabLayoutView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.tab_view, null, false);

        if (tabLayout != null && tabLayout.getTabAt(0) != null) {
            CouchCoachTextView textView = (CouchCoachTextView) tabLayoutView.findViewById(R.id.tabTextView);
            ImageView imageView = (ImageView) tabLayoutView.findViewById(R.id.tabImageView);

            textView.setText(text);
            textView.setSelected(selected);
            imageView.setSelected(selected);
            imageView.setImageResource(imageDrawable);

            tabLayout.getTabAt(position).setCustomView(tabLayoutView);
        }
    }

    private void showNetworkError(String text) {
        // The dialog appears only when an error window is open, more than 5000 ms have passed
        // since its first failure, and more than 3 failures have been counted in total.
        if (firstErrorTime != 0 && (System.currentTimeMillis() - firstErrorTime) > 5000 && errorCount > 3) {
            // A dialog that is already showing is reused instead of stacking a second one.
            if (networkErrorDialog == null || !networkErrorDialog.isShowing()) {

                networkErrorDialog = new Dialog(getActivity());
                AppUtils.hideKeyboard(getActivity());

                if (networkErrorDialog != null) {
                    try {
                        // The title feature must be requested before setContentView, or the window
                        // rejects the request.
                        networkErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        networkErrorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        networkErrorDialog.setContentView(R.layout.dialog_network_error);

                        // Full-screen layout parameters, together with the transparent background,
                        // let the layout cover the whole screen.
                        WindowManager.LayoutParams layoutParams = DialogUtils.buildFullScreenLayoutParams(networkErrorDialog);
                        networkErrorDialog.getWindow().setAttributes(layoutParams);

                        CouchCoachTextView dialogMessage = ButterKnife.findById(networkErrorDialog, R.id.messageTextView);
                        dialogMessage.setText(text);

                        // The dialog cannot be cancelled by Back or by touching outside it. It
                        // closes through dismissNetworkError, which runs on the next successful
                        // response that has a callback.
                        networkErrorDialog.setCancelable(false);
                        networkErrorDialog.setCanceledOnTouchOutside(false);
                        networkErrorDialog.show();
                        // Dismissing the dialog resets firstErrorTime. Further failures must then
                        // again last more than 5000 ms before the dialog returns.
                        networkErrorDialog.setOnDismissListener(this::onNetworkErrorDismissed);
                    } catch (WindowManager.BadTokenException e) {
                    }
                }
            }
        }
    }

    /**
     * Called when networkErrorDialog is dismissed
     */
    void onNetworkErrorDismissed(DialogInterface dialogInterface) {
        firstErrorTime = 0;
    }

    private void dismissNetworkError() {
        // Same guarded dismissal as hideLoader. The field is always reset to null so a later error
        // builds a new dialog.
        if (networkErrorDialog != null && networkErrorDialog.isShowing()) {
            try {
                networkErrorDialog.dismiss();
            } catch (IllegalArgumentException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }

        networkErrorDialog = null;
    }

    public void showSignInDialog() {
        // Anything is done only when DialogUtils returns a dialog. The OK button is relabelled as
        // a sign-in button, which tracks the tap and opens the home screen.
        Dialog dialog = DialogUtils.createDialog(R.layout.dialog_oops, getActivity());

        if (dialog != null) {
            CouchCoachApplication.getInstance().trackEvent(
                "Anonymous",
                "Open \"You're not signed in\" popup",
                "\"You're not signed in\" popup"
            );

            CouchCoachTextView message = ButterKnife.findById(dialog, R.id.message);
            CouchCoachButton okButton = ButterKnife.findById(dialog, R.id.okButton);

            okButton.setText(R.string.sign_in);
            message.setText(R.string.you_gotta_sign_in);
            okButton.setOnClickListener(v -> onSignInClicked(dialog, v));
        }
    }

    final void onSignInClicked(Dialog dialog, View view) {
        CouchCoachApplication.getInstance().trackEvent(
                "Anonymous",
                "Tap on \"Sign in\"",
                "\"Sign in\" button (Rants feed)"
        );

        dialog.dismiss();
        // Uses navigator, which must have been set by this point.
        navigator.openHome(getActivity());
    }

    public void showRatingDialog() {
        // Tells the server the popup was seen, with 180000 as the request key so the callback can
        // recognise this completion. This call needs a stored access token.
        markPopupSeen(180000);

        // Starts a three-step flow on the same layout. "Yes" leads to the store rating prompt;
        // "No" leads to the feedback prompt, which can open an email to support.
        Dialog dialog = DialogUtils.createDialog(R.layout.dialog_rate_app, getActivity());

        if (dialog != null) {

            CouchCoachApplication.getInstance().trackEvent(
                "Opinion",
                "Open opinion popup",
                "opinion popup opened"
            );

            CouchCoachTextView title = ButterKnife.findById(dialog, R.id.titleTextView);
            CouchCoachTextView message = ButterKnife.findById(dialog, R.id.messageTextView);
            CouchCoachButton leftButton = ButterKnife.findById(dialog, R.id.leftButton);
            CouchCoachButton rightButton = ButterKnife.findById(dialog, R.id.rightButton);

            title.setText(R.string.rate_hay_there);
            message.setText(R.string.rate_are_you_enjoying_couch_coach);
            leftButton.setText(R.string.rate_not_really);
            rightButton.setText(R.string.rate_yes);

            leftButton.setOnClickListener(v -> onOpinionNoClicked(dialog, v));
            rightButton.setOnClickListener(v -> onOpinionYesClicked(dialog, v));
        }
    }

    /**
     * Called when user tap on "No" button in opinion popup
     */
    void onOpinionNoClicked(Dialog dialog, View view) {
        // The opinion dialog is dismissed before the same layout is used again for the feedback
        // question.
        dialog.dismiss();

        Dialog dialogFeedback = DialogUtils.createDialog(R.layout.dialog_rate_app, getActivity());

        if (dialogFeedback != null) {
            CouchCoachApplication.getInstance().trackEvent(
                "Feedback",
                "Open feedback popup",
                "Feedback popup opened"
            );

            CouchCoachApplication.getInstance().trackEvent(
                "Opinion",
                "Tap on \"No\"",
                "\"No\" button"
            );

            CouchCoachTextView title = ButterKnife.findById(dialogFeedback, R.id.titleTextView);
            CouchCoachTextView message = ButterKnife.findById(dialogFeedback, R.id.messageTextView);
            CouchCoachButton leftButton = ButterKnife.findById(dialogFeedback, R.id.leftButton);
            CouchCoachButton rightButton = ButterKnife.findById(dialogFeedback, R.id.rightButton);

            title.setText(R.string.rate_ouch);
            message.setText(R.string.rate_would_you_mind_giving_us_a_feedback);
            leftButton.setText(R.string.rate_no_thanks);
            rightButton.setText(R.string.rate_ok_sure);

            leftButton.setOnClickListener(v -> onFeedbackNoClicked(dialogFeedback, v));
            rightButton.setOnClickListener(v -> onFeedbackYesClicked(dialogFeedback, v));
        }
    }

    /**
     * Called when user tap on "No" button in feedback popup
     */
    static void onFeedbackNoClicked(Dialog dialog, View view) {
        // Static because it uses no controller state. It only closes the dialog and records the
        // event.
        dialog.dismiss();
        CouchCoachApplication.getInstance().trackEvent(
            "Feedback",
            "Tap on \"No\"",
            "\"No\" button"
        );
    }

    /**
     * Called when user tap on "Yes" button in feedback popup
     */
    final void onFeedbackYesClicked(Dialog dialog, View view) {
        CouchCoachApplication.getInstance().trackEvent(
            "Feedback",
            "Tap on \"Yes\"",
            "\"Yes\" button"
        );

        dialog.dismiss();
        // The support address is read from resources. Composing the email is left to AppUtils.
        AppUtils.sendEmail(getActivity().getResources().getString(R.string.couch_coach_support_email_address), getActivity());
    }

    /**
     * Called when user tap on "Yes" button in opinion popup
     */
    void onOpinionYesClicked(Dialog dialog, View view) {

        // The opinion dialog is dismissed before the rating dialog is built from the same layout.
        dialog.dismiss();

        Dialog dialogRating = DialogUtils.createDialog(R.layout.dialog_rate_app, getActivity());
        if (dialogRating != null) {
            CouchCoachApplication.getInstance().trackEvent(
                "Opinion",
                "Tap on \"Yes\"",
                "\"Yes\" button"
            );

            CouchCoachApplication.getInstance().trackEvent(
                "Rating",
                "Open rating popup",
                "Rating popup opened"
            );

            CouchCoachTextView title = ButterKnife.findById(dialogRating, R.id.titleTextView);
            CouchCoachTextView message = ButterKnife.findById(dialogRating, R.id.messageTextView);
            CouchCoachButton leftButton = ButterKnife.findById(dialogRating, R.id.leftButton);
            CouchCoachButton rightButton = ButterKnife.findById(dialogRating, R.id.rightButton);

            title.setText(R.string.rate_you_are_the_best);
            message.setText(R.string.rate_how_about_rateing_it);
            leftButton.setText(R.string.rate_no_thanks);
            rightButton.setText(R.string.rate_ok_sure);

            leftButton.setOnClickListener(v -> onRatingNoClicked(dialogRating, v));
            rightButton.setOnClickListener(v -> onRatingYesClicked(dialogRating, v));
        }
    }

    /**
     * Called when user tap on "No" button in rating popup
     */
    static void onRatingNoClicked(Dialog dialog, View view) {
        dialog.dismiss();
        CouchCoachApplication.getInstance().trackEvent(
            "Rating",
            "Tap on \"No\"",
            "\"No\" button"
        );
    }

    /**
     * Called when user tap on "Yes" button in rating popup
     */
    void onRatingYesClicked(Dialog dialog, View view) {
        CouchCoachApplication.getInstance().trackEvent(
            "Rating",
            "Tap on \"Yes\"",
            "\"Yes\" button"
        );

        dialog.dismiss();
        final String appPackageName = getActivity().getPackageName();

        try {
            // First tries the store app's market scheme for this package. If no app handles it,
            // ActivityNotFoundException leads to the web store page for the same package.
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private boolean isNetworkConnected() {
        // Reports connected only when an active network exists and is connected. A null network
        // info therefore counts as offline.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        return (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected());
    }

    public void loginWithFacebook() {
        // getActivity must be a BaseActivity, whose Facebook callback manager receives the login
        // result. The callback is registered before the login starts.
        LoginManager.getInstance().registerCallback(((BaseActivity)getActivity()).getFacebookCallbackManager(), new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {

                AccessToken token = loginResult.getAccessToken();
                // After login, a Graph "me" request asks only for id and email. Its result goes to
                // the listener together with the raw token string.
                GraphRequest request = GraphRequest.newMeRequest(token, (object, response) -> onGraphResult(token, object, response));
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            final void onGraphResult(AccessToken token, JSONObject object, GraphResponse response) {
                Log.v(TAG, response.toString());

                if (facebookCallback != null) {
                    // The listener receives the token string and the Graph JSON object.
                    facebookCallback.onFacebookLoggedIn(token.getToken(), object);
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {
                // After an authorization error, any current token is logged out so the next
                // attempt starts without it.
                if (e instanceof com.facebook.FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });

        // Asks for read access to the public profile and the email address.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
    }

    public void loginWithTwitter() {
        // One credentials object is filled across three chained async steps: authorization,
        // credential check and email request.
        final OAuthCredentials oAuth = new OAuthCredentials();

        // A fresh auth client is created for each login and stored, so the email step uses the
        // client of this login.
        setTwitterAuthClient(new TwitterAuthClient());
        getTwitterAuthClient().authorize(getActivity(), new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // Copies the session's token and secret, then its user id through setExpiresAt and
                // its user name through setAccountId.
                oAuth.setAccessToken(result.data.getAuthToken().token);
                oAuth.setAccessTokenSecret(result.data.getAuthToken().secret);
                oAuth.setExpiresAt(result.data.getUserId());
                oAuth.setAccountId(result.data.getUserName());

                TwitterCore.getInstance().getApiClient().getAccountService()
                    .verifyCredentials(false, false,
                        new Callback<User>() {
                            @Override
                            public void success(Result<User> userResult) {
                                // The profile image URL is stored through setScope, with ".png"
                                // replaced by "_bigger.png".
                                oAuth.setScope(userResult.data.profileImageUrl.replace(".png", "_bigger.png"));

                                getTwitterAuthClient().requestEmail(result.data, new Callback<String>() {
                                    @Override
                                    public void success(Result<String> result) {
                                        // The email string is stored through setTokenType before
                                        // the listener is told.
                                        oAuth.setTokenType(result.data);

                                        if (twitterCallback != null) {
                                            twitterCallback.onTwitterLoggedIn(oAuth);
                                        }
                                    }

                                    @Override
                                    public void failure(TwitterException exception) {
                                        Log.e(TAG, exception.getMessage(), exception);

                                        if (twitterCallback != null) {
                                            // If the email request fails, the listener is still
                                            // called, with the credentials gathered so far and no
                                            // email.
                                            twitterCallback.onTwitterLoggedIn(oAuth);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void failure(TwitterException exception) {
                                // When the credential check fails, the error is only logged and
                                // the listener is not called.
                                Log.e(TAG, exception.getMessage(), exception);
                            }
                        }
                    );
            }

            @Override
            public void failure(TwitterException exception) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        });
    }

    /**
     * login, requestPasswordReset, resetPassword, the sign-in and the sign-up calls send no
     * access token. All the other requests read it from preferences.
     */
    public void login(String username, String password, int key) {
        // Each request method pairs an API call with a mapper through flatMap and hands the result
        // to execute with the caller's key.
        execute(getApi().getToken(username, password).flatMap(AuthResponseMapper.getInstance()), key);
    }

    public void requestPasswordReset(String email, int key) {
        execute(getApi().resetPassword(email).flatMap(PasswordRecoveryMapper.getInstance()), key);
    }

    public void resetPassword(String code, String password, int key) {
        execute(getApi().resetPassword(code, password).flatMap(PasswordResetTokenMapper.getInstance()), key);
    }

    public void subscribeNotification(RegisterDeviceRequest request, int key) {
        // Authenticated request: the stored access token is the first argument.
        execute(getApi().subscribeNotification(getAccessToken(), request).flatMap(NotificationSubscriptionMapper.getInstance()), key);
    }

    public void fetchClient(int key) {
        execute(getApi().getClient(getAccessToken()).flatMap(ClientMapper.getInstance()), key);
    }

    public void uploadAvatar(TypedFile file, int key) {
        execute(getApi().uploadAvatar(getAccessToken(), file).flatMap(AvatarUploadMapper.getInstance()), key);
    }

    public void removeAvatar(int key) {
        // removeAvatar, checkIn and markPopupSeen send an empty string as their second argument.
        execute(getApi().removeAvatar(getAccessToken(), "").flatMap(IdentityMapper.getInstance()), key);
    }

    public void checkIn(int key) {
        execute(getApi().userCheckIn(getAccessToken(), "").flatMap(ResponseMapper.getInstance()), key);
    }

    public void fetchRantResponses(String rantId, int key) {
        execute(getApi().getRantResponds(getAccessToken(), rantId).flatMap(RantResponsesMapper.getInstance()), key);
    }

    public void fetchRantRespondStatus(String rantId, int key) {
        execute(getApi().getRantRespondStatus(getAccessToken(), rantId).flatMap(RantStatusMapper.getInstance()), key);
    }

    public void fetchMixedInfo(int key) {
        execute(getApi().getMixedInfo(getAccessToken()).flatMap(BadgeCountsMapper.getInstance()), key);
    }

    public void addChat(String rantId, int key) {
        // Opens a chat for the given rant. The mapped result reaches the callback under key.
        execute(getApi().addChat(getAccessToken(), rantId).flatMap(ChatRoomMapper.getInstance()), key);
    }

    public void facebookSignIn(String token, int key) {
        // Sends only the Facebook token, with no stored access token.
        execute(getApi().facebookSignIn(token).flatMap(FacebookSignInMapper.getInstance()), key);
    }

    public void facebookSignUp(MultipartTypedOutput multipartTypedOutput, int key) {
        execute(getApi().facebookSignUp(multipartTypedOutput).flatMap(FacebookSignUpMapper.getInstance()), key);
    }

    public void twitterSignIn(String authToken, String authTokenSecret, int key) {
        execute(getApi().twitterSignIn(authToken, authTokenSecret).flatMap(TwitterSignInMapper.getInstance()), key);
    }

    public void twitterSignUp(MultipartTypedOutput multipartTypedOutput, int key) {
        execute(getApi().twitterSignUp(multipartTypedOutput).flatMap(TwitterSignUpMapper.getInstance()), key);
    }

    public void markPopupSeen(int key) {
        // Also called by showRatingDialog, with key 180000.
        execute(getApi().popupSeen(getAccessToken(), "").flatMap(IdentityModelFunction.getInstance()), key);
    }

    /**
     * Implement this interface to receive callback from instance of {@link AccountController#getTwitterAuthClient()} client
     * when user try to login or sign up using Twitter accounts.
     */
    public interface TwitterLoginListener {

        void onTwitterLoggedIn(OAuthCredentials credentials);
    }

    public interface FacebookLoginListener {

        void onFacebookLoggedIn(String accessToken, JSONObject response);
    }

    /**
     * Single receiver for execute results. Implementations compare key to tell the requests apart.
     */
    public interface ApiCallback {

        <M> void onSuccess(M data, int key);

        /**
         * The retry flag is the value errorHelper.handleError returned for e.
         */
        void onError(Throwable e, int key, boolean retry);
    }

}
