/*
 * Runs the registration form, validates it on the client and with the server, and chains
 * registration, login and an optional avatar upload before opening the teams screen. Each user
 * action calls a RegistrationPresenter method, passing a request code; the presenter answers
 * through onSuccess or onError with that same code, and onSuccess chooses the next step from it.
 * The shared preference flag "is_avatar_available" records whether an avatar is chosen and decides
 * whether the upload happens after login. Separately, keyboard visibility events slide the form up
 * by half the keyboard height and back down. The presenter must be given the activity and this
 * callback in setupPresenter before any of these calls.
 */
package com.rentebex.couchcoach.view.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.component.AuthFragmentComponent;
import com.rentebex.couchcoach.component.DaggerAuthFragmentComponent;
import com.rentebex.couchcoach.data.enums.ValidationType;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.AccessTokenResponse;
import com.rentebex.couchcoach.data.model.StatusResponse;
import com.rentebex.couchcoach.data.model.UploadedFile;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.RegistrationPresenter;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.activity.HomeActivity;
import com.rentebex.couchcoach.view.component.CouchCoachMaterialEditText;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.KeyboardDetector;
import com.rentebex.couchcoach.view.component.MaterialEditTextWithRemoveTextButton;

import java.io.File;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

/**
 * Registration screen: sign up with email, username and password, or via Twitter or Facebook.
 *
 */
public class RegistrationTypeFragment extends MvpFragment implements Animator.AnimatorListener, View.OnFocusChangeListener,
        AccountController.ApiCallback, BaseActivity.ImageSelectionListener, KeyboardDetector.KeyboardListener {

    @Inject
    Navigator navigator;

    /**
     * These codes tag each presenter request so that onSuccess can tell the replies apart; they
     * must stay distinct from one another and from the upload code.
     */
    private static final int EMAIL_CHECK_REQUEST_CODE = 110000;
    private static final int USERNAME_CHECK_REQUEST_CODE = 110001;
    private static final int REGISTER_REQUEST_CODE = 110002;
    private static final int LOGIN_REQUEST_CODE = 110003;

    // request code for the avatar upload
    private static final int UPLOAD_USER_AVATAR_REQUEST_CODE = 40000;

    @BindView(R.id.keyboardDetector)
    KeyboardDetector keyboardDetector;

    @BindView(R.id.topPartOfLayout)
    LinearLayout topPartOfLayout;

    @BindView(R.id.bottomPartOfLayout)
    LinearLayout bottomPartOfLayout;

    @BindView(R.id.emailEditText)
    MaterialEditTextWithRemoveTextButton emailEditText;

    @BindView(R.id.usernameEditText)
    MaterialEditTextWithRemoveTextButton userNameEditText;

    @BindView(R.id.passwordEditText)
    CouchCoachMaterialEditText passwordEditText;

    @BindView(R.id.addRoundedImageView)
    RoundedImageView avatarRoundedImageView;

    @BindView(R.id.addImageTextView)
    CouchCoachTextView addImageTextView;

    @BindView(R.id.privacyPolicyTextView)
    CouchCoachTextView privacyPolicyTextView;

    NetworkErrorHandler errorHandler;

    /**
     * keyboardShowing is the target state of the running animation.
     */
    private boolean keyboardShowing = false;
    /**
     * Saved when the keyboard appears; the form moves up by half of it and back to 0.
     */
    private float keyboardHeight;

    /**
     * Kept from onImageSelected until login succeeds, because the upload needs the access token
     * that login stores.
     */
    private File avatarFile;

    /**
     * Built in initComponent; it injects navigator and also supplies the presenter.
     */
    private AuthFragmentComponent component;

    @Override
    public MvpPresenter createPresenter() {
        // buildPresenter reads component, so initComponent in onCreateView must already have run
        // when the presenter is created.
        return buildPresenter();
    }

    public static RegistrationTypeFragment newInstance() {
        return new RegistrationTypeFragment();
    }

    private void initComponent() {
        component = DaggerAuthFragmentComponent.builder()
                .appModule(new AppModule((CouchCoachApplication) getActivity().getApplication()))
                .build();
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so avatarFile, keyboardShowing and
        // keyboardHeight keep their values while the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The component is rebuilt and re-injected each time the view is created, which also
        // refreshes navigator.
        initComponent();
        return inflater.inflate(R.layout.fragment_registration_type, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();

        CouchCoachApplication.getInstance().trackScreen("Registration page");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before any of them is used. The avatar flag is then reset to false, so a
        // value left from an earlier session cannot trigger an upload after login.
        ButterKnife.bind(this, view);
        ((RegistrationPresenter) presenter).getPreferences().putBoolean("is_avatar_available", false);
        setupPresenter();

        // The string resource holds HTML markup, which Html.fromHtml turns into styled text.
        privacyPolicyTextView.setText(Html.fromHtml(((RegistrationPresenter) presenter).getActivity().getResources().getString(R.string.privacy_policy_text)));

        // Leaving any of the three fields validates it; see onFocusChange.
        emailEditText.setOnFocusChangeListener(this);
        userNameEditText.setOnFocusChangeListener(this);
        passwordEditText.setOnFocusChangeListener(this);

        ((BaseActivity) getActivity()).setImageListener(this);

        // A caller can prefill the email through the "email" argument.
        if (getArguments() != null && getArguments().getString("email") != null) {
            emailEditText.setText(getArguments().getString("email"));
        }
    }

    /**
     * The presenter needs the activity and this callback before any request it makes can be
     * answered here.
     */
    private void setupPresenter() {
        ((RegistrationPresenter) presenter).setActivity(getActivity());
        ((RegistrationPresenter) presenter).setCallback(this);
        keyboardDetector.setListener(this);
    }

    public RegistrationPresenter buildPresenter() {
        return component.getAuthPresenter();
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        // The whole keyboardDetector view is animated over 300 ms. This fragment is the listener,
        // but its callbacks do nothing.
        ViewPropertyAnimator animator = keyboardDetector.animate();
        animator.setDuration(300);
        animator.setListener(this);
        // Shifts the form up by half the keyboard height and back to its place, e.g. a 600 px
        // keyboard moves it up 300 and later down 300. keyboardShowing holds the state last asked
        // for, so a hide during the slide up is taken.
        if (keyboardVisible && !keyboardShowing) {
            keyboardShowing = true;
            keyboardHeight = keyboardDetector.computeKeyboardHeight();
            animator.translationY(-keyboardHeight / 2);
            // The lower part is hidden while the form is raised, and made visible again when the
            // keyboard goes.
            bottomPartOfLayout.setVisibility(View.INVISIBLE);
        } else if (!keyboardVisible && keyboardShowing) {
            keyboardShowing = false;
            animator.translationY(0);
            // The top part is made visible here as well, although the raise step does not hide it.
            topPartOfLayout.setVisibility(View.VISIBLE);
            bottomPartOfLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The four animator callbacks are required by the interface and have no body.
     */
    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @OnClick(R.id.signInButton)
    void onSignInButtonClick() {
        // The form is sent only when all three fields pass the local checks. Whether the email or
        // the username is taken is learned from the register reply, in onSuccess.
        if (validateForm()) {
            AppUtils.hideKeyboard(getActivity());
            ((RegistrationPresenter) presenter).showLoader();
            ((RegistrationPresenter) presenter).register(false, getUsername(), getEmail(), getPassword(), REGISTER_REQUEST_CODE);
        }
    }

    @OnClick(R.id.twitterButton)
    void onTwitterButtonClick() {
        // The screen is tracked, then the sign-in is handed to the hosting activity, which must be
        // a HomeActivity or the cast fails.
        CouchCoachApplication.getInstance().trackEvent("Tap on \"Twitter\"", "Tap on \"Twitter\"",
                "Sign in/up with Twitter");
        ((HomeActivity) ((RegistrationPresenter) presenter).getActivity()).loginWithTwitter();
    }

    @OnClick(R.id.facebookButton)
    void onFacebookButtonClick() {
        CouchCoachApplication.getInstance().trackEvent("Tap on \"Facebook\"", "Tap on \"Facebook\"",
                "Sign in/up with Facebook");
        ((HomeActivity) ((RegistrationPresenter) presenter).getActivity()).loginWithFacebook();
    }

    @OnClick(R.id.addImageRelativeLayout)
    void onAddImageClick() {
        // The dialog is told whether an avatar is already set. Its delete entry is wired here so
        // that the fragment's own view state is reset as well.
        AppUtils.hideKeyboard(getActivity());
        Dialog photoDialog = ((BaseActivity) ((RegistrationPresenter) presenter).getActivity()).createPhotoDialog(((RegistrationPresenter) presenter).getPreferences()
                .getBoolean("is_avatar_available", false));
        ButterKnife.findById(photoDialog, R.id.deletePictureTextView)
                .setOnClickListener(v -> resetAvatar(photoDialog, v));
    }

    /**
     * Restores the placeholder and clears the flag. avatarFile keeps the old file, but with the
     * flag false onSuccess skips the upload and opens the teams screen directly.
     */
    void resetAvatar(Dialog dialog, View v) {
        dialog.dismiss();
        avatarRoundedImageView.setImageResource(R.drawable.white_oval_drawable);
        addImageTextView.setVisibility(View.VISIBLE);
        ((RegistrationPresenter) presenter).getPreferences().putBoolean("is_avatar_available", false);
    }

    @OnClick(R.id.privacyPolicyTextView)
    void onPrivacyPolicyClick() {
        // The address comes from a string resource and is opened through the activity.
        AppUtils.openUrl(((RegistrationPresenter) presenter).getActivity().getResources().getString(R.string.couch_coach_privacy_policy_url),
                ((RegistrationPresenter) presenter).getActivity());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only losing focus triggers a check. For email and username, a value that passes locally
        // is also sent to the server for an availability check; the reply arrives in onSuccess
        // under the matching check code.
        if (!hasFocus) {
            switch (view.getId()) {
                case R.id.emailEditText:
                    validateEmail(false);
                    break;
                case R.id.usernameEditText:
                    validateUsername(false);
                    break;
                case R.id.passwordEditText:
                    validatePassword();
                    break;
            }
        }
    }

    private boolean validateForm() {
        // All three are evaluated before combining them, not short-circuited, so every invalid
        // field shows its error at once and not only the first.
        boolean emailValid = validateEmail(true);
        boolean usernameValid = validateUsername(true);
        boolean passwordValid = validatePassword();

        return emailValid && usernameValid && passwordValid;
    }

    /**
     * With skipServerCheck false, a locally valid email also sends a register call with true, only
     * the email and EMAIL_CHECK_REQUEST_CODE. A locally invalid email returns false and sends
     * nothing.
     */
    private boolean validateEmail(boolean skipServerCheck) {
        String email = getEmail();
        if (!((RegistrationPresenter) presenter).isValid(email, ValidationType.EMAIL)) {
            showEmailError(false);
            return false;
        } else if (!skipServerCheck) {
            ((RegistrationPresenter) presenter).register(true, null, getEmail(), null, EMAIL_CHECK_REQUEST_CODE);
        }
        return true;
    }

    /**
     * Works like validateEmail, but sends only the username and uses USERNAME_CHECK_REQUEST_CODE.
     */
    private boolean validateUsername(boolean skipServerCheck) {
        String username = getUsername();
        if (!((RegistrationPresenter) presenter).isValid(username, ValidationType.USERNAME)) {
            showUsernameError(false);
            return false;
        } else if (!skipServerCheck) {
            ((RegistrationPresenter) presenter).register(true, getUsername(), null, null, USERNAME_CHECK_REQUEST_CODE);
        }
        return true;
    }


    /**
     * There is no server check for the password; a failed local check only sets the error text.
     */
    private boolean validatePassword() {
        String password = getPassword();
        if (!((RegistrationPresenter) presenter).isValid(password, ValidationType.PASSWORD)) {
            showPasswordError();
            return false;
        }
        return true;
    }

    /**
     * A blank field takes precedence. "There is an account with this email" appears only when the
     * field has text and taken is true; otherwise the value is reported as invalid.
     */
    private void showEmailError(boolean taken) {
        if (AppUtils.isBlank(AppUtils.getTextValue(emailEditText))) {
            emailEditText.setError("This field is required");
        } else if (taken) {
            emailEditText.setError("There is an account with this email");
        } else {
            emailEditText.setError("Invalid Email");
        }
    }

    /**
     * Follows the same order as showEmailError; the taken message comes from a string resource.
     */
    private void showUsernameError(boolean taken) {
        if (AppUtils.isBlank(AppUtils.getTextValue(userNameEditText))) {
            userNameEditText.setError("This field is required");
        } else if (taken) {
            userNameEditText.setError(getString(R.string.username_taken_message));
        } else {
            userNameEditText.setError("The username cannot contain spaces or commas");
        }
    }

    private void showPasswordError() {
        passwordEditText.setError("Minimum 6 symbols");
    }

    /**
     * These read the live field text each time, so login after registration uses whatever is in
     * the fields at that moment.
     */
    private String getEmail() {
        return emailEditText.getText().toString();
    }

    private String getUsername() {
        return userNameEditText.getText().toString();
    }

    private String getPassword() {
        return passwordEditText.getText().toString();
    }

    /**
     * Hides the loader for every reply, then dispatches on requestCode. The chain is: register OK
     * leads to login, login leads to an optional avatar upload, and then the teams screen opens.
     * An early return stops the chain whenever a field is reported as taken.
     */
    @SuppressWarnings("ALL")
    @Override
    public <M> void onSuccess(M response, int requestCode) {
        ((RegistrationPresenter) presenter).hideLoader();
        // A register reply is checked for both conflicts. For example, a 110002 reply with status
        // USERNAME_EXISTS passes this email test and stops at the username test below.
        if (requestCode == EMAIL_CHECK_REQUEST_CODE || requestCode == REGISTER_REQUEST_CODE) {
            if (((StatusResponse) response).getStatus().equals("EMAIL_EXISTS")) {
                showEmailError(true);
                return;
            }
        }
        if (requestCode == USERNAME_CHECK_REQUEST_CODE || requestCode == REGISTER_REQUEST_CODE) {
            if (((StatusResponse) response).getStatus().equals("USERNAME_EXISTS")) {
                showUsernameError(true);
                return;
            }
        }
        // After registering, the fragment logs in with the same email and password to obtain a
        // token; any other register status falls through and nothing happens.
        if (requestCode == REGISTER_REQUEST_CODE && ((StatusResponse) response).getStatus().equals("OK")) {
            ((RegistrationPresenter) presenter).login(getEmail(), getPassword(), LOGIN_REQUEST_CODE);
            return;
        }
        // The token and email are stored before navigating, so screens opened later can read them.
        if (requestCode == LOGIN_REQUEST_CODE) {
            ((RegistrationPresenter) presenter).getPreferences().putString("Access-Token", ((AccessTokenResponse) response).getAccessToken());
            ((RegistrationPresenter) presenter).getPreferences().putString("user_email", getEmail());
            // The teams screen opens at once when no avatar is set; otherwise it waits for the
            // upload reply.
            if (!((RegistrationPresenter) presenter).getPreferences().getBoolean("is_avatar_available", false)) {
                navigator.openTeamsLeagues(getActivity());
            } else {
                if (avatarFile != null) {
                    ((RegistrationPresenter) presenter).showLoader();
                    try {
                        // The file is sent as a JPEG part. A RetrofitError thrown at once still
                        // lets the user continue without the avatar.
                        TypedFile typedFile = new TypedFile("image/jpeg", avatarFile);
                        ((RegistrationPresenter) presenter).uploadAvatar(typedFile, UPLOAD_USER_AVATAR_REQUEST_CODE);
                    } catch (RetrofitError e) {
                        navigator.openTeamsLeagues(getActivity());
                    }
                } else {
                    navigator.openTeamsLeagues(getActivity());
                }
            }
            return;
        }
        // The teams screen opens only when the upload returns a non-blank id; otherwise the user
        // stays on this screen.
        if (requestCode == UPLOAD_USER_AVATAR_REQUEST_CODE) {
            UploadedFile uploadedFile = (UploadedFile) response;
            if (!AppUtils.isBlank(uploadedFile.getId())) {
                navigator.openTeamsLeagues(getActivity());
            }
        }
    }

    /**
     * A failure, for any request code, only hides the loader; no field error is set here.
     */
    @Override
    public void onError(Throwable error, int requestCode, boolean isNetworkError) {
        ((RegistrationPresenter) presenter).hideLoader();
    }

    private void loadAvatar(File file) {
        // The checks skip the preview when the view is unbound or the presenter has no activity;
        // in that case the flag is left unchanged.
        if (avatarRoundedImageView != null && ((RegistrationPresenter) presenter).getActivity() != null) {
            avatarRoundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {
                ImageLoaderHolder.getImageLoader(((RegistrationPresenter) presenter).getActivity()).displayImage("file://" + file.getAbsolutePath(), avatarRoundedImageView,
                        ImageLoaderHolder.createDisplayOptions(false, R.drawable.default_avatar));
                addImageTextView.setVisibility(View.GONE);
                ((RegistrationPresenter) presenter).getPreferences().putBoolean("is_avatar_available", true);
            } catch (Exception e) {
                // On any exception the placeholder is restored and the flag is cleared, so no
                // upload is tried for that file.
                avatarRoundedImageView.setImageResource(R.drawable.white_oval_drawable);
                addImageTextView.setVisibility(View.VISIBLE);
                ((RegistrationPresenter) presenter).getPreferences().putBoolean("is_avatar_available", false);
            }
        }
    }

    @Override
    public void onImageSelected(File file) {
        // The file is stored for the upload after login, then shown as a preview; loadAvatar
        // decides the flag.
        avatarFile = file;
        loadAvatar(file);
    }
}
