/*
 * Account settings screen: it shows the user's avatar, username and email and the Facebook and
 * Twitter link buttons, and lets the user replace or delete the avatar, change the email or
 * password, and attach social accounts. The presenter comes from a Dagger component built in
 * onCreateView. onViewCreated binds the views, registers the fragment as the presenter's API,
 * Facebook, Twitter and image-selection callback, draws the avatar and requests the settings. Each
 * request carries an integer code, and onSuccess and onError branch on that code to update the
 * views. The email and password dialogs keep their fields in instance fields so that a later
 * response can mark an error or dismiss the dialog, and the preference "is_avatar_available"
 * records whether an avatar exists.
 */
package com.rentebex.couchcoach.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.FacebookOrTwitterStatusEnum;
import com.rentebex.couchcoach.data.enums.ResetEmailStatusEnum;
import com.rentebex.couchcoach.data.enums.SocialAccountTypes;
import com.rentebex.couchcoach.data.enums.ValidationType;
import com.rentebex.couchcoach.data.model.OAuthCredentials;
import com.rentebex.couchcoach.data.model.PasswordChangeRequest;
import com.rentebex.couchcoach.data.model.ResetStatusResponse;
import com.rentebex.couchcoach.data.model.SocialAccount;
import com.rentebex.couchcoach.data.model.SocialLinkStatus;
import com.rentebex.couchcoach.data.model.SocialLoginRequest;
import com.rentebex.couchcoach.data.model.Client;
import com.rentebex.couchcoach.data.model.UserProfile;
import com.rentebex.couchcoach.component.DaggerSettingsComponent;
import com.rentebex.couchcoach.component.SettingsComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.format.DialogUtils;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.SettingsPresenter;
import com.rentebex.couchcoach.utils.ImageLoaderHolder;
import com.rentebex.couchcoach.view.activity.BaseActivity;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.MaterialEditTextWithRemoveTextButton;
import com.rentebex.couchcoach.view.component.ShowHidePasswordMaterialEditText;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

public class SettingsFragment extends com.hannesdorfmann.mosby.mvp.MvpFragment implements AccountController.FacebookLoginListener,
        AccountController.ApiCallback, AccountController.TwitterLoginListener, BaseActivity.ImageSelectionListener {

    /**
     * Used as the log tag; it is the fully qualified class name.
     */
    private static final String LOG_TAG = SettingsFragment.class.getName();

    @BindView(R.id.addRoundedImageView)
    RoundedImageView userAvatarImageView;

    @BindView(R.id.addImageRelativeLayout)
    RelativeLayout addImageRelativeLayout;

    @BindView(R.id.addImageTextView)
    CouchCoachTextView addImageTextView;

    @BindView(R.id.usernameFieldTextView)
    CouchCoachTextView usernameFieldTextView;

    @BindView(R.id.emailLayout)
    LinearLayout emailLayout;

    @BindView(R.id.emailFieldTextView)
    CouchCoachTextView emailFieldTextView;

    @BindView(R.id.passwordLayout)
    LinearLayout passwordLayout;

    @BindView(R.id.twitterButton)
    CouchCoachButton twitterButton;

    @BindView(R.id.facebookButton)
    CouchCoachButton facebookButton;

    @BindView(R.id.socialLayout1)
    LinearLayout socialLayout1;

    @BindView(R.id.socialLayout2)
    LinearLayout socialLayout2;

    @BindView(R.id.socialMiddleView)
    View socialMiddleView;

    /**
     * Client returned by the presenter in updateAvatar; its hasImage flag is changed on upload and
     * delete and then written back through setClient.
     */
    private Client avatarInfo;
    /**
     * Set each time the email row is tapped, so it always refers to the most recent dialog;
     * responses with code 170001 check it.
     */
    private Dialog changeEmailDialog;
    private MaterialEditTextWithRemoveTextButton emailEditText;
    private ShowHidePasswordMaterialEditText passwordEditText;
    private Dialog changePasswordDialog;
    /**
     * Both password fields belong to the latest change-password dialog and are read by
     * savePassword and by the 170002 branch of onSuccess.
     */
    private ShowHidePasswordMaterialEditText oldPasswordField;
    private ShowHidePasswordMaterialEditText newPasswordField;

    /**
     * Stays true until the settings response lists a COUCH_COACH account type. While true, the
     * email dialog hides and skips its password field. No shown code sets it back to true.
     */
    private boolean passwordHidden = true;
    private SettingsComponent settingsComponent;

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        // Reads settingsComponent, so injectDependencies must already have run in onCreateView;
        // otherwise getSettingsPresenter throws a NullPointerException.
        return getSettingsPresenter();
    }

    /**
     * Inject component
     */
    private void injectDependencies() {
        // Needs the fragment to be attached, because it reads the Application through getActivity.
        // It runs on every onCreateView and builds a new component each time.
        settingsComponent = DaggerSettingsComponent
                .builder()
                .appModule(new AppModule((CouchCoachApplication) getActivity().getApplication()))
                .build();
        settingsComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes, so fields such as avatarInfo
        // and passwordHidden keep their values while the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injectDependencies();
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because updateAvatar and the response handlers write to the
        // bound fields.
        ButterKnife.bind(this, view);
        // Callbacks are registered before loadSettings so that its response reaches onSuccess. The
        // presenter's activity must be set before updateAvatar asks the presenter for it.
        registerCallbacks();
        updateAvatar();
        ((SettingsPresenter) presenter).loadSettings();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only the first time the screen appears.
        CouchCoachApplication.getInstance().trackScreen("Account settings page");
    }

    /**
     * Method to register required callbacks
     */
    private void registerCallbacks() {
        // Register activity
        ((SettingsPresenter) presenter).setActivity(getActivity());
        // Register api callback
        ((SettingsPresenter) presenter).setCallback(this);
        // Register twitter
        ((SettingsPresenter) presenter).setTwitterCallback(this);
        // Register facebook callback
        ((SettingsPresenter) presenter).setFacebookCallback(this);
        // Register image selection listener
        ((BaseActivity) ((SettingsPresenter) presenter).getActivity()).setImageListener(this);
    }

    /**
     * Method to display the saved user avatar or the empty placeholder
     */
    private void updateAvatar() {
        // Fetch user details
        avatarInfo = ((SettingsPresenter) presenter).getClient();
        // Save current value
        ((SettingsPresenter) presenter).getPreferences().putBoolean("is_avatar_available", avatarInfo.hasImage());
        // Check if user has image
        if (avatarInfo.hasImage()) {
            // Cleanup add image button title
            addImageTextView.setVisibility(View.GONE);
            // Request image
            ImageLoaderHolder.getImageLoader(((SettingsPresenter) presenter).getActivity())
                    .displayImage(AppUtils.getClientImageUrl(avatarInfo.getId(), ((SettingsPresenter) presenter).getActivity()), userAvatarImageView,
                    ImageLoaderHolder.createDisplayOptions(false, R.drawable.default_avatar), new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                // Loading finished, so the preference is set to true again; the onAddImageClick
                // dialog reads this flag.
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ((SettingsPresenter) SettingsFragment.this.presenter).getPreferences().putBoolean("is_avatar_available", true);
                }
            });

        } else {
            // Disable images
            userAvatarImageView.setImageResource(R.drawable.black_oval_drawable);
            // Without an image, the plain oval placeholder and the "add image" label are shown
            // instead.
            addImageTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Call settings presenter
     */
    public SettingsPresenter getSettingsPresenter() {
        // Public accessor used by createPresenter; it throws a NullPointerException if it is
        // called before onCreateView has built the component.
        return settingsComponent.getPresenter();
    }

    @OnClick(R.id.addImageRelativeLayout)
    void onAddImageClick() {
        // Records the tap before the dialog is built.
        CouchCoachApplication.getInstance().trackEvent("Account settings", "Tap on Add Image","\"Add Image\" button" );
        AppUtils.hideKeyboard(getActivity());
        // The photo dialog receives whether an avatar exists; the value defaults to false if the
        // preference was never written. The host activity must be a BaseActivity.
        Dialog photoDialog = ((BaseActivity) ((SettingsPresenter) presenter).getActivity()).createPhotoDialog(((SettingsPresenter) presenter).getPreferences().getBoolean("is_avatar_available",false));
        // The delete view is looked up inside the returned dialog, so that dialog's layout must
        // contain deletePictureTextView.
        View deleteTextView = ButterKnife.findById(photoDialog, R.id.deletePictureTextView);
        deleteTextView.setOnClickListener(view -> deleteAvatar(photoDialog, view));
    }

    /**
     * Method to delete avatar
     */
    void deleteAvatar(Dialog dialog, View view) {
        // The dialog is closed first, and the view is reset at once without waiting for the
        // server.
        dialog.dismiss();
        // avatarInfo is null only if updateAvatar never ran. In that case only the server call and
        // the view reset happen.
        if (avatarInfo != null) {
            avatarInfo.setHasImage(false);
            ((SettingsPresenter) presenter).setClient(avatarInfo);
        }
        ((SettingsPresenter) presenter).removeAvatar(40001);
        // Display avatar
        userAvatarImageView.setImageResource(R.drawable.black_oval_drawable);
        // The removal request uses code 40001, which has no branch in onSuccess. Its response
        // therefore only hides the loader there, and onError hides it too.
        addImageTextView.setVisibility(View.VISIBLE);
        ((SettingsPresenter) presenter).getPreferences().putBoolean("is_avatar_available", false);
    }

    @Override
    public <M> void onSuccess(M response, int requestCode) {
        ((SettingsPresenter) presenter).hideLoader();
        // Code 170000 is the loadSettings response carrying a UserProfile.
        if (requestCode == 170000) {
            // Get user
            UserProfile user = (UserProfile) response;
            // Initialize email
            usernameFieldTextView.setText(user.getUserName());
            // A blank email, including null, shows the set_email prompt instead of an empty field.
            emailFieldTextView.setText(org.apache.commons.lang3.StringUtils.isBlank(user.getEmail()) ? ((SettingsPresenter) presenter).getActivity().getResources().getString(R.string.set_email) : user.getEmail());
            // Each linked account type hides its own button and the divider; COUCH_COACH shows the
            // password row instead. Example: types FACEBOOK and COUCH_COACH hide the Facebook
            // button and divider, show the password row and set passwordHidden to false, while
            // Twitter stays visible.
            if (user.getAccountTypes() != null && !user.getAccountTypes().isEmpty()) {
                for (SocialAccountTypes accountType : user.getAccountTypes()) {
                    if (accountType == SocialAccountTypes.FACEBOOK) {
                        facebookButton.setVisibility(View.GONE);
                        socialMiddleView.setVisibility(View.GONE);
                    } else if (accountType == SocialAccountTypes.TWITTER) {
                        twitterButton.setVisibility(View.GONE);
                        socialMiddleView.setVisibility(View.GONE);
                    } else if (accountType == SocialAccountTypes.COUCH_COACH) {
                        passwordLayout.setVisibility(View.VISIBLE);
                        passwordHidden = false;
                    }
                }
                // The whole social section is hidden only when both buttons are gone. A button
                // hidden by an earlier branch still counts here.
                if (facebookButton.getVisibility() == View.GONE && twitterButton.getVisibility() == View.GONE) {
                    socialLayout1.setVisibility(View.GONE);
                    socialLayout2.setVisibility(View.GONE);
                }
            } else {
                // With no linked types, both layouts are shown. Buttons hidden earlier are not
                // made visible again here.
                socialLayout1.setVisibility(View.VISIBLE);
                socialLayout2.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 40000) {
            // Update avatar
            avatarInfo.setHasImage(true);
            ((SettingsPresenter) presenter).setClient(avatarInfo);
            // The client is fetched again with code 40002, which has no onSuccess branch, so its
            // response only hides the loader.
            Toast.makeText(((SettingsPresenter) presenter).getActivity(), "Image Uploaded", Toast.LENGTH_LONG).show();
            ((SettingsPresenter) presenter).fetchClient(40002);
            ((SettingsPresenter) presenter).getPreferences().putBoolean("is_avatar_available", true);
        } else if (requestCode == 130002) {
            // Code 130002 is the Facebook attach. A null status counts as success, and any status
            // other than OK shows the toast and keeps the button.
            SocialLinkStatus linkStatus = (SocialLinkStatus) response;
            if (linkStatus.getStatus() != null && linkStatus.getStatus() != FacebookOrTwitterStatusEnum.OK) {
                Toast.makeText(((SettingsPresenter) presenter).getActivity(), "Such account exists", Toast.LENGTH_LONG).show();
            } else {
                facebookButton.setVisibility(View.GONE);
                socialMiddleView.setVisibility(View.GONE);
                // The section disappears only when Twitter is already gone as well; the Twitter
                // branch below mirrors this check.
                if (twitterButton.getVisibility() == View.GONE) {
                    socialLayout1.setVisibility(View.GONE);
                    socialLayout2.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 140002) {
            // Code 140002 is the Twitter attach, handled like the Facebook branch with the buttons
            // swapped.
            SocialLinkStatus linkStatus = (SocialLinkStatus) response;
            if (linkStatus.getStatus() != null && linkStatus.getStatus() != FacebookOrTwitterStatusEnum.OK) {
                Toast.makeText(((SettingsPresenter) presenter).getActivity(), "Such account exists", Toast.LENGTH_LONG).show();
            } else {
                twitterButton.setVisibility(View.GONE);
                socialMiddleView.setVisibility(View.GONE);
                if (facebookButton.getVisibility() == View.GONE) {
                    socialLayout1.setVisibility(View.GONE);
                    socialLayout2.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 170001) {
            // Code 170001 is the email change. EMAIL_EXISTS marks the field even if the dialog has
            // since closed; the other outcomes act only while that dialog is still showing.
            ResetStatusResponse statusResponse = (ResetStatusResponse) response;
            if (statusResponse.getResetEmailStatus() == ResetEmailStatusEnum.EMAIL_EXISTS) {
                if (emailEditText != null) {
                    emailEditText.setError("Email exists");
                    CouchCoachApplication.getInstance().trackEvent("Account settings", "Email exists","Email exists" );
                }
            } else if (statusResponse.getResetEmailStatus() == ResetEmailStatusEnum.EMAIL_RESETS && changeEmailDialog != null && changeEmailDialog.isShowing()) {
                // The new email shown on screen comes from the dialog's input, not from the
                // response.
                emailFieldTextView.setText(AppUtils.getTextValue(emailEditText));
                changeEmailDialog.dismiss();
            } else if (statusResponse.getResetEmailStatus() == ResetEmailStatusEnum.PASSWORD_NOT_MATCH && changeEmailDialog != null && changeEmailDialog.isShowing()) {
                // This error only appears when passwordHidden was false, since otherwise the
                // password field was hidden and never sent.
                passwordEditText.setError("Wrong password");
            }
        } else if (requestCode == 170002) {
            // Code 170002 is the password change. NO_ACCESS always gives a toast; success or a
            // wrong old password acts only while the dialog is open.
            ResetStatusResponse statusResponse = (ResetStatusResponse) response;
            if (statusResponse.getResetPasswordStatus() == ResetEmailStatusEnum.NO_ACCESS) {
                Toast.makeText(((SettingsPresenter) presenter).getActivity(), "You don't have access to change password", Toast.LENGTH_LONG).show();
            } else if (statusResponse.getResetPasswordStatus() == ResetEmailStatusEnum.PASSWORD_RESETS && changePasswordDialog != null && changePasswordDialog.isShowing()) {
                changePasswordDialog.dismiss();
            } else if (statusResponse.getResetPasswordStatus() == ResetEmailStatusEnum.PASSWORD_NOT_MATCH && changePasswordDialog != null && changePasswordDialog.isShowing()) {
                oldPasswordField.setError("Wrong password");
                CouchCoachApplication.getInstance().trackEvent("Account settings", "Wrong password","Wrong password" );
            }
        }
    }

    @Override
    public void onError(Throwable error, int requestCode, boolean internetError) {
        // Errors for 170000 load the settings again instead of hiding progress. Every other code
        // hides the progress started before its request.
        if (requestCode == 170000) {
            ((SettingsPresenter) presenter).loadSettings();
        } else {
            ((SettingsPresenter) presenter).hideLoader();
        }
    }

    @Override
    public void onImageSelected(File file) {
        // Display avatar
        displayAvatarFile(file);
    }

    /**
     * Method to render avatar
     */
    private void displayAvatarFile(File file) {
        // Skipped when the views are not bound, for example if a file arrives after unbinding.
        if (userAvatarImageView != null) {
            // Start update
            userAvatarImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            try {
                ImageLoaderHolder.getImageLoader(((SettingsPresenter) presenter).getActivity())
                        .displayImage("file://" + file.getAbsolutePath(), userAvatarImageView, ImageLoaderHolder.createSimpleDisplayOptions(false));
                addImageTextView.setVisibility(View.GONE);
                // If rendering is OK the send request to server side
                try {
                    // Get file
                    final TypedFile typedFile = new TypedFile("image/jpeg", file);
                    ((SettingsPresenter) presenter).uploadAvatar(typedFile, 40000);
                } catch (RetrofitError error) {
                    // Only a RetrofitError thrown while the upload starts is caught here. Failures
                    // reported later go to onError, which only hides the loader.
                    Log.e(LOG_TAG, error.getMessage(), error);
                    resetAvatarView();
                }
            } catch (Exception error) {
                // Any other exception from displaying or starting the upload also restores the
                // empty placeholder.
                Log.e(LOG_TAG, error.getMessage(), error);
                resetAvatarView();
            }
        }
    }

    /**
     * Reset avatar view
     */
    private void resetAvatarView() {
        userAvatarImageView.setImageResource(R.drawable.black_oval_drawable);
        addImageTextView.setVisibility(View.VISIBLE);
        ((SettingsPresenter) presenter).getPreferences().putBoolean("is_avatar_available", false);
    }

    @Override
    public void onFacebookLoggedIn(String accessToken, JSONObject jsonObject) {
        try {
            // A missing "id" makes getString throw a JSONException, so nothing is attached. A
            // missing "email" gives an empty string through optString.
            SocialAccount socialAccount = new SocialAccount()
                    .withAccessToken(accessToken)
                    .withAccountId(jsonObject.getString("id"))
                    .withEmail(jsonObject.optString("email"));
            ((SettingsPresenter) presenter).attachFacebook(socialAccount, 130002);
        } catch (JSONException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    @Override
    public void onTwitterLoggedIn(OAuthCredentials oAuthCredentials) {
        // The request goes out with code 140002, which routes the result to the Twitter branch of
        // onSuccess.
        final SocialLoginRequest socialLoginRequest = new SocialLoginRequest()
                .setAccessToken(oAuthCredentials.getAccessToken())
                .setAccessTokenSecret(oAuthCredentials.getAccessTokenSecret())
                .setAccountId(oAuthCredentials.getExpiresAt())
                .setEmail(oAuthCredentials.getTokenType());
        ((SettingsPresenter) presenter).attachTwitter(socialLoginRequest, 140002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed on to the presenter's Twitter client only when one exists, so that
        // the login flow it started can finish.
        super.onActivityResult(requestCode, resultCode, data);
        if (((SettingsPresenter) presenter).getTwitterAuthClient() != null) {
            ((SettingsPresenter) presenter).getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.twitterButton)
    void onTwitterButtonClick() {
        // Only records the tap and starts the login; the outcome comes back through
        // onTwitterLoggedIn.
        CouchCoachApplication.getInstance().trackEvent("Tap on \"Twitter\"", "Tap on \"Twitter\"","Sign in/up with Twitter" );
        // Login with twitter
        ((SettingsPresenter) presenter).loginWithTwitter();
    }

    @OnClick(R.id.facebookButton)
    void onFacebookButtonClick() {
        // The Facebook outcome comes back through onFacebookLoggedIn, which sends the attach
        // request.
        CouchCoachApplication.getInstance().trackEvent("Tap on \"Facebook\"", "Tap on \"Facebook\"","Sign in/up with Facebook" );
        // Login with facebook
        ((SettingsPresenter) presenter).loginWithFacebook();
    }

    @OnClick(R.id.emailLayout)
    void onEmailChangeClick() {
        // Tracked before the dialog is created, so the event is recorded even if createDialog
        // returns null.
        CouchCoachApplication.getInstance().trackEvent("Account settings", "Open set email page","Set email page" );
        // Each tap builds a new dialog and replaces the stored dialog and field references, so
        // responses always refer to the latest one.
        changeEmailDialog = DialogUtils.createDialog(R.layout.dialog_change_user_email, ((SettingsPresenter) presenter).getActivity());
        // Check not null
        if (changeEmailDialog != null) {
            // Get email field
            this.emailEditText = ButterKnife.findById(changeEmailDialog, R.id.emailEditText);
            // The password is needed only for accounts with a COUCH_COACH login. Otherwise the
            // field is hidden, and saveEmail neither validates nor sends it.
            passwordEditText = ButterKnife.findById(changeEmailDialog, R.id.passwordEditText);
            if (passwordHidden){
                passwordEditText.setVisibility(View.GONE);
            }
            // Get cancel button
            final View cancelButton = ButterKnife.findById(changeEmailDialog, R.id.cancelButton);
            // Set on click event
            cancelButton.setOnClickListener(v -> dismissEmailDialog(v));
            // Get save button
            final View saveButton = ButterKnife.findById(changeEmailDialog, R.id.saveButton);
            // Set on click action
            saveButton.setOnClickListener(v -> saveEmail(v));
        }
    }

    /**
     * Close dialog
     */
    void dismissEmailDialog(View v) {
        // Close dialog
        changeEmailDialog.dismiss();
    }

    /**
     * Save user email
     */
    void saveEmail(View v) {
        // Every field is checked before deciding, so all failing fields show their errors at once.
        boolean valid = true;
        if (!((SettingsPresenter) presenter).isValid(AppUtils.getTextValue(emailEditText), ValidationType.EMAIL)) {
            // A blank entry gets "required" and any other failing value gets "Invalid Email".
            if (AppUtils.isBlank(AppUtils.getTextValue(emailEditText))) {
                emailEditText.setError("This field is required");
            } else {
                emailEditText.setError("Invalid Email");
            }
            valid = false;
        }
        // The password rule applies only when the field is visible.
        if (!passwordHidden && !((SettingsPresenter) presenter).isValid(AppUtils.getTextValue(passwordEditText), ValidationType.PASSWORD)) {
            passwordEditText.setError("Minimum 6 symbols");
            valid = false;
        }
        // The loader started here is hidden again in onSuccess or onError when code 170001
        // returns.
        if (valid) {
            final PasswordChangeRequest passwordChangeRequest = new PasswordChangeRequest()
                    .withEmail(AppUtils.getTextValue(emailEditText));
            if (!passwordHidden) {
                passwordChangeRequest.withPassword(AppUtils.getTextValue(passwordEditText));
            }
            ((SettingsPresenter) presenter).showLoader();
            ((SettingsPresenter) presenter).resetEmail(passwordChangeRequest, 170001);
            // The save is tracked only when a request was actually sent.
            CouchCoachApplication.getInstance().trackEvent("Account settings", "Tap on \"SAVE\"", "\"SAVE\" button");
        }
    }

    @OnClick(R.id.passwordLayout)
    void onPasswordChangeClick() {
        // Tracking happens only after the dialog exists, unlike in onEmailChangeClick.
        changePasswordDialog = DialogUtils.createDialog(R.layout.dialog_change_user_password, ((SettingsPresenter) presenter).getActivity());
        // Check not null
        if (changePasswordDialog != null) {
            CouchCoachApplication.getInstance().trackEvent("Account settings", "Open change password page","Change password page" );
            this.oldPasswordField = ButterKnife.findById(changePasswordDialog, R.id.oldPasswordEditText);
            this.newPasswordField = ButterKnife.findById(changePasswordDialog, R.id.newPasswordEditText);
            // Get cancel button
            final View cancelButton = ButterKnife.findById(changePasswordDialog, R.id.cancelButton);
            // Set on click event
            cancelButton.setOnClickListener(v -> dismissPasswordDialog(v));
            // Get save button
            final View saveButton = ButterKnife.findById(changePasswordDialog, R.id.saveButton);
            // Set on click action
            saveButton.setOnClickListener(v -> savePassword(v));
        }
    }

    /**
     * Reached only from this dialog's cancel button, so the field holds that dialog.
     */
    void dismissPasswordDialog(View v) {
        changePasswordDialog.dismiss();
    }

    void savePassword(View v) {
        // Both fields use the PASSWORD validation rule and both are checked, so each failing field
        // gets its own error.
        boolean valid = true;
        if (!((SettingsPresenter) presenter).isValid(AppUtils.getTextValue(oldPasswordField), ValidationType.PASSWORD)) {
            oldPasswordField.setError("Minimum 6 symbols");
            valid = false;
        }
        if (!((SettingsPresenter) presenter).isValid(AppUtils.getTextValue(newPasswordField), ValidationType.PASSWORD)) {
            newPasswordField.setError("Minimum 6 symbols");
            valid = false;
        }
        // Only valid input sends the request with code 170002. Its response either dismisses the
        // dialog or marks the old password as wrong.
        if (valid) {
            final PasswordChangeRequest passwordChangeRequest = new PasswordChangeRequest()
                    .withOldPassword(AppUtils.getTextValue(oldPasswordField))
                    .withNewPassword(AppUtils.getTextValue(newPasswordField));
            ((SettingsPresenter) presenter).showLoader();
            ((SettingsPresenter) presenter).changePassword(passwordChangeRequest, 170002);
            CouchCoachApplication.getInstance().trackEvent("Account settings", "Tap on \"SAVE\"", "\"SAVE\" button");
        }
    }
}
