/*
 * Second step of signing up with a Facebook or Twitter account. The fragment fills a username
 * field and an avatar from the account data in its arguments, lets the user change both, and sends
 * a multipart sign-up request through the RegistrationPresenter. The presenter answers through
 * onSuccess with a request code: a successful sign-up starts a sign-in, and that sign-in's success
 * stores the access token and opens the teams screen. The "is_avatar_available" preference is
 * shared state, written by the avatar loader, the image picker and the delete action, and read
 * when the photo dialog is built and when the request is assembled.
 */
package com.rentebex.couchcoach.view.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.JsonHolder;
import com.rentebex.couchcoach.data.model.OAuthCredentials;
import com.rentebex.couchcoach.data.model.SocialLinkStatus;
import com.rentebex.couchcoach.component.AuthFragmentComponent;
import com.rentebex.couchcoach.component.DaggerAuthFragmentComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.format.DialogUtils;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.RegistrationPresenter;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.KeyboardDetector;
import com.rentebex.couchcoach.view.component.MaterialEditTextWithRemoveTextButton;

import java.io.File;

import javax.inject.Inject;

import org.json.JSONException;

import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class FacebookOrTwitterSignUpTypeFragment extends com.hannesdorfmann.mosby.mvp.MvpFragment implements Animator.AnimatorListener, AccountController.ApiCallback, BaseActivity.ImageSelectionListener, KeyboardDetector.KeyboardListener {
    private static final String logTag = FacebookOrTwitterSignUpTypeFragment.class.getName();

    @BindView(R.id.facebookOrTwitterUsernameEdittext)
    MaterialEditTextWithRemoveTextButton facebookOrTwitterUsernameEdittext;

    @BindView(R.id.keyboardDetector)
    KeyboardDetector keyboardDetector;

    @BindView(R.id.userAvatarImageView)
    RoundedImageView userAvatarImageView;
    @Inject
    NetworkErrorHandler errorHandler;
    @Inject
    Navigator navigator;
    /**
     * Set from the "is_facebook_data" argument. It decides which of the two account fields below
     * is filled and read by every later method.
     */
    private boolean isFacebookAccount;
    /**
     * Only one of these two is set, and both are read from the same "facebook_user_account_data"
     * argument key.
     */
    private JsonHolder facebookAccount;
    private OAuthCredentials twitterAccount;
    private AuthFragmentComponent component;
    //----------------------------------------------------------------------------------------------
    // Constructors
    //----------------------------------------------------------------------------------------------

    public static FacebookOrTwitterSignUpTypeFragment newInstance() {
        return new FacebookOrTwitterSignUpTypeFragment();
    }

    /**
     * Read at the upward shift, which moves the form up by half of it. The rollback goes back to
     * 0, even if the keyboard height changes in between.
     */
    private float keyboardHeight;
    /**
     * keyboardShiftWanted is the target state.
     */
    private boolean keyboardShiftWanted = false;
    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return buildPresenter();
    }

    private void injectDependencies() {
        // buildPresenter reads this component, so createPresenter can only succeed after this
        // injection has run.
        this.component = DaggerAuthFragmentComponent.builder().appModule(new AppModule((CouchCoachApplication) getActivity().getApplication())).build();
        this.component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives configuration changes, so fields such as avatarFile and
        // the keyboard shift state are kept while the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        injectDependencies();
        return inflater.inflate(R.layout.fragment_facebook_or_twitter_sign_up, container, false);
    }

    //----------------------------------------------------------------------------------------------
    // Lifecycle methods
    //----------------------------------------------------------------------------------------------
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The @BindView fields stay null until this bind, and every step below touches them.
        ButterKnife.bind(this, view);
        ((RegistrationPresenter) presenter).getPreferences().putBoolean("is_avatar_available", false);
        ((RegistrationPresenter) presenter).setActivity(getActivity());
        ((RegistrationPresenter) presenter).setCallback(this);
        keyboardDetector.setListener(this);
        ((BaseActivity) getActivity()).setImageListener(this);
        // A missing flag defaults to true, so the Facebook branch is taken when the argument was
        // never set.
        isFacebookAccount = getArguments().getBoolean("is_facebook_data", true);
        if (isFacebookAccount)
            facebookAccount = (JsonHolder) getArguments().getSerializable("facebook_user_account_data");
        else {
            twitterAccount = (OAuthCredentials) getArguments().getSerializable("facebook_user_account_data");
        }
        populateForm();
    }

    private void populateForm() {
        // Facebook accounts start with getDetail as the name, and Twitter accounts start with
        // getAccountId.
        facebookOrTwitterUsernameEdittext.setText(isFacebookAccount ? facebookAccount.getDetail() : twitterAccount.getAccountId());
        try {
            // The Facebook id is parsed from JSON and can throw JSONException; the name then stays
            // filled but no avatar is loaded. For Twitter, getExpiresAt is turned into text.
            final String id = isFacebookAccount ? facebookAccount.parseJson().getString("id") : String.valueOf(twitterAccount.getExpiresAt());
            // The loader delivers its result later to
            // FacebookOrTwitterSignUpAvatarLoadingListener, which shows the image and may write it
            // to avatarFile.
            ImageLoaderHolder.getImageLoader(((RegistrationPresenter) presenter).getActivity()).loadImage(getAvatarUrl(id), new FacebookOrTwitterSignUpAvatarLoadingListener(this));
        } catch (JSONException e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }

    private String getAvatarUrl(String accountId) {
        // For Facebook, an id such as 42 is placed into the Graph picture path with type=large.
        // Twitter ignores accountId and uses the string from getScope.
        return isFacebookAccount ? "http://graph.facebook.com/" + accountId + "/picture?type=large" : twitterAccount.getScope();
    }

    public RegistrationPresenter buildPresenter() {
        return component.getAuthPresenter();
    }

    //----------------------------------------------------------------------------------------------
    // UI-events handling methods
    //----------------------------------------------------------------------------------------------

    @OnClick(R.id.userAvatarImageView)
    void onUserAvatarClick() {
        CouchCoachApplication.getInstance().trackEvent("Avatar", "Tap on Add Image", "\"Add Image\" button");
        AppUtils.hideKeyboard(getActivity());
        // The current flag is passed in when the photo dialog is built. Only its delete entry is
        // wired here; a picked image comes back through onImageSelected.
        Dialog dialog = ((BaseActivity) ((RegistrationPresenter) presenter).getActivity())
                .createPhotoDialog(((RegistrationPresenter) presenter).getPreferences().getBoolean("is_avatar_available", false));
        ButterKnife.findById(dialog, R.id.deletePictureTextView).setOnClickListener(view -> onDeleteAvatarClick(dialog, view));
    }
    /**
     * Restores the default drawable and clears the flag but keeps avatarFile. The flag check in
     * onSignUpClick is what leaves the picture out of the request.
     */
    final void onDeleteAvatarClick(Dialog dialog, View view){
        dialog.dismiss();
        userAvatarImageView.setImageResource(R.drawable.default_avatar);
        ((RegistrationPresenter) presenter).getPreferences().putBoolean("is_avatar_available", false);
    }
    @OnClick(R.id.signUpButton)
    void onSignUpClick() {
        // validateUsername returns true on error, so the request is built only when the name
        // passes.
        if (!validateUsername()) {
            CouchCoachApplication.getInstance().trackEvent( "Registration", "Tap on \"Sign In\"", "Registration with social media");
            AppUtils.hideKeyboard(((RegistrationPresenter) presenter).getActivity());
            MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
            try {
                multipartTypedOutput.addPart("userName", new TypedString(AppUtils.getTextValue(facebookOrTwitterUsernameEdittext)));
                // The picture is sent only when a file exists and the flag is still true, so a
                // deleted avatar keeps its file but fails the flag check.
                if (avatarFile != null && ((RegistrationPresenter) presenter).getPreferences().getBoolean("is_avatar_available", false))
                    multipartTypedOutput.addPart("picture", new TypedFile("multipart/form-data", avatarFile));
                if (isFacebookAccount) {
                    // getName supplies the value sent as the access token, and the JSON is parsed
                    // again for id and email. A missing key throws JSONException, which is logged,
                    // and then no request is sent.
                    multipartTypedOutput.addPart("accessToken", new TypedString(facebookAccount.getName()));
                    multipartTypedOutput.addPart("accountId", new TypedString(facebookAccount.parseJson().getString("id")));
                    multipartTypedOutput.addPart("email", new TypedString(facebookAccount.parseJson().getString("email")));
                    ((RegistrationPresenter) presenter).facebookSignUp(multipartTypedOutput, 130001);
                } else {
                    multipartTypedOutput.addPart("accessToken", new TypedString(twitterAccount.getAccessToken()));
                    multipartTypedOutput.addPart("accessTokenSecret", new TypedString(twitterAccount.getAccessTokenSecret()));
                    multipartTypedOutput.addPart("accountId", new TypedString(String.valueOf(twitterAccount.getExpiresAt())));
                    // The email part is added only when getTokenType holds non-blank text. Twitter
                    // sign-up uses request code 140001.
                    if (!org.apache.commons.lang3.StringUtils.isBlank(twitterAccount.getTokenType()))
                        multipartTypedOutput.addPart("email", new TypedString(twitterAccount.getTokenType()));
                    ((RegistrationPresenter) presenter).twitterSignUp(multipartTypedOutput, 140001);
                }
            } catch (JSONException e) {
                Log.e(logTag, e.getMessage(), e);
            }
        }
    }

    private boolean validateUsername() {
        // Returns true when the name is invalid and sets an error on the field. For example, ""
        // fails the required check, "a b" fails the space check, and "ab" passes.
        boolean isError = false;
        String username = AppUtils.getTextValue(facebookOrTwitterUsernameEdittext);
        // The blank check comes first, so the space check only sees non-blank text.
        if (org.apache.commons.lang3.StringUtils.isBlank(username)) {
            facebookOrTwitterUsernameEdittext.setError("This field is required");
            isError = true;
        } else if (username.contains(" ")) {
            facebookOrTwitterUsernameEdittext.setError("The username cannot contain spaces or commas");
            isError = true;
        }
        return isError;
    }

    //----------------------------------------------------------------------------------------------
    // presenter-callback methods
    //----------------------------------------------------------------------------------------------
    @Override
    public <M> void onSuccess(M data, int requestCode) {
        // Data for every request code is cast to SocialLinkStatus, so both sign-up and sign-in
        // results must be of that type.
        SocialLinkStatus socialLinkStatus = ((SocialLinkStatus) data);
        // 130001 is the Facebook sign-up. On OK it moves on to a Facebook sign-in with request
        // code 130000.
        if (requestCode == 130001) {
            switch (socialLinkStatus.getStatus()) {
                case USERNAME_EXISTS:
                    facebookOrTwitterUsernameEdittext.setError(getString(R.string.username_taken_message));
                    break;
                case FACEBOOK_ACCOUNT_EXISTS:
                    Dialog dialog = DialogUtils.createDialog(R.layout.dialog_oops, ((RegistrationPresenter) presenter).getActivity());
                    if (dialog != null) {
                        dialog.setCanceledOnTouchOutside(false);
                        // The dialog cannot be cancelled, so it can only be closed with its OK
                        // button, which also pops the back stack.
                        dialog.setCancelable(false);
                        ButterKnife.findById(dialog, R.id.okButton).setOnClickListener(view -> onCancelDialogClick(dialog, view));
                        ((CouchCoachTextView) ButterKnife.findById(dialog, R.id.message)).setText(R.string.facebook_exists_account_message);
                    }
                    break;
                case OK:
                    ((RegistrationPresenter) presenter).facebookSignIn(facebookAccount.getName(), 130000);
                    break;
            }
        } else if (requestCode == 140001) {
            // Twitter sign-up result. Its sign-in on OK also uses request code 130000, so it ends
            // in the same final branch as Facebook.
            switch (socialLinkStatus.getStatus()) {
                case OK:
                    ((RegistrationPresenter) presenter).twitterSignIn(twitterAccount.getAccessToken(), twitterAccount.getAccessTokenSecret(), 130000);
                    break;
                case USERNAME_EXISTS:
                    facebookOrTwitterUsernameEdittext.setError(getString(R.string.username_taken_message));
                    break;
                case TWITTER_ACCOUNT_EXISTS:
                    Dialog dialog = DialogUtils.createDialog(R.layout.dialog_oops, ((RegistrationPresenter) presenter).getActivity());
                    if (dialog != null) {
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        // Same non-cancelable dialog as in the Facebook case. Its OK button pops
                        // the back stack through onOkDialogClick.
                        ButterKnife.findById(dialog, R.id.okButton).setOnClickListener(view -> onOkDialogClick(dialog, view));
                        ((CouchCoachTextView) ButterKnife.findById(dialog, R.id.message)).setText(R.string.facebook_exists_account_message);
                    }
                    break;
            }
        } else if (requestCode == 130000 || requestCode == 140000) {
            ((RegistrationPresenter) presenter).getPreferences().putString("Access-Token", socialLinkStatus.getOauthTokenModel().getAccessToken());
            // The teams screen opens only after the token from the sign-in result has been stored
            // under "Access-Token".
            navigator.openTeamsLeagues(((RegistrationPresenter) presenter).getActivity());
        }
    }

    void onCancelDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
        // Leaves this form by returning to the previous back stack entry.
        getFragmentManager().popBackStack();
    }

    void onOkDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
        getFragmentManager().popBackStack();
    }
    @Override
    public void onError(Throwable e, int requestCode, boolean isNetworkError) {
    }

    //----------------------------------------------------------------------------------------------
    // User Avatar selection callback method
    //----------------------------------------------------------------------------------------------

    File avatarFile;

    /**
     * Called by the activity once this fragment has been set as its image listener in
     * onViewCreated. The picked file replaces any avatar saved from the account and becomes what
     * sign-up uploads.
     */
    @Override
    public void onImageSelected(File avatarFile) {
        this.avatarFile = avatarFile;
        showAvatar(avatarFile);
    }

    private void showAvatar(File file) {
        // When the view is unbound or no activity is set, nothing is shown and the flag is left
        // unchanged, although avatarFile has already been stored.
        if (userAvatarImageView != null && ((RegistrationPresenter) presenter).getActivity() != null) {
            userAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {
                ImageLoaderHolder.getImageLoader(((RegistrationPresenter) presenter).getActivity()).displayImage("file://" + file.getAbsolutePath(), userAvatarImageView, ImageLoaderHolder.createDisplayOptions(false, R.drawable.default_avatar));
                ((RegistrationPresenter) presenter).getPreferences().putBoolean("is_avatar_available", true);
            } catch (Exception e) {
                // Any exception while starting the display resets both the image and the flag, so
                // sign-up will not attach the file.
                userAvatarImageView.setImageResource(R.drawable.default_avatar);
                ((RegistrationPresenter) presenter).getPreferences().putBoolean("is_avatar_available", false);
            }
        }
    }

    /**
     * Moves the form up by half the keyboard height while the keyboard is shown and back when it hides.
     */
    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        // Animates the keyboardDetector view's vertical offset over 300 ms, with this fragment as
        // the animation listener.
        ViewPropertyAnimator viewPropertyAnimator = keyboardDetector.animate();
        viewPropertyAnimator.setDuration(300);
        viewPropertyAnimator.setListener(this);

        // Example: with a 600 px keyboard the form moves up by 300 px and later back down by 300
        // px. The wanted-state checks stop repeated events, and a hide during the shift rolls back.
        if (keyboardVisible && !keyboardShiftWanted) {
            // We should make the shift
            keyboardShiftWanted = true;
            keyboardHeight = keyboardDetector.computeKeyboardHeight();
            viewPropertyAnimator.translationY(-keyboardHeight / 2);
        } else if (!keyboardVisible && keyboardShiftWanted) {
            //Rollback the shift
            keyboardShiftWanted = false;
            viewPropertyAnimator.translationY(0);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
