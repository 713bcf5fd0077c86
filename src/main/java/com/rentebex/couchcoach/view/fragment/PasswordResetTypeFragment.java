/*
 * Lets a user set a new password using a reset token and then signs them straight in. A click
 * validates the password and asks the RegistrationPresenter to reset it. Replies come back through
 * onSuccess, where the request id picks the next step: reset, then login with the returned email,
 * then storing the token and fetching the client, then opening a screen and finishing the
 * activity. Any error hides the loader and shows the link-expired message. Keyboard events slide
 * the layout up by half the keyboard height and back down.
 */
package com.rentebex.couchcoach.view.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.ValidationType;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.AccessTokenResponse;
import com.rentebex.couchcoach.data.model.ResetPasswordResponse;
import com.rentebex.couchcoach.data.model.Client;
import com.rentebex.couchcoach.component.AuthFragmentComponent;
import com.rentebex.couchcoach.component.DaggerAuthFragmentComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.RegistrationPresenter;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.KeyboardDetector;
import com.rentebex.couchcoach.view.component.ShowHidePasswordMaterialEditText;

/**
 * Fragment for entering new password
 */

public class PasswordResetTypeFragment extends MvpFragment implements Animator.AnimatorListener, AccountController.ApiCallback, KeyboardDetector.KeyboardListener {
    /**
     * Filled from the reset reply and reused both for the login call and for the stored
     * "user_email" preference.
     */
    private String userEmail;
    /**
     * Stays null when there are no arguments or no "token" in them; it is then passed to
     * resetPassword as is.
     */
    private String resetToken;
    /**
     * Holds the last applied keyboard state, so repeated events are ignored and onAnimationEnd
     * knows which slide has finished.
     */
    private boolean keyboardShown = false;
    /**
     * Rebuilt each time the view is created; the presenter and the injected fields come from it.
     */
    private AuthFragmentComponent component;
    /**
     * Keyboard height at the moment of the upward slide; the downward slide goes back to 0.
     */
    private float keyboardOffset;

    @BindView(R.id.keyboardDetector)
    KeyboardDetector keyboardDetector;

    @BindView(R.id.topPartOfLayout)
    LinearLayout topPartOfLayout;

    @BindView(R.id.passwordEditText)
    ShowHidePasswordMaterialEditText passwordEditText;

    @BindView(R.id.forgetPasswordMessageTextView)
    CouchCoachTextView forgetPasswordMessageTextView;

    @Inject
    NetworkErrorHandler errorHandler;

    @Inject
    Navigator navigator;

    /**
     * Sets no arguments, so resetToken stays null unless the caller adds a "token" argument
     * afterwards.
     */
    public static PasswordResetTypeFragment newInstance() {
        return new PasswordResetTypeFragment();
    }

    /**
     * Needs an attached activity, because the application object used to build the component is
     * taken from it.
     */
    private void initComponent() {
        component = DaggerAuthFragmentComponent.builder().
                appModule(new AppModule((CouchCoachApplication) getActivity().getApplication())).
                build();
        component.inject(this);
    }

    @Override
    public MvpPresenter createPresenter() {
        // Depends on component, which initComponent sets in onCreateView; a presenter request
        // before that point would make buildPresenter throw NullPointerException.
        return buildPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so userEmail, resetToken and keyboardShown
        // keep their values while the view and component are recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initComponent();
        return inflater.inflate(R.layout.fragment_password_reset_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // keyboardDetector and the other bound fields stay null until this call fills them.
        ButterKnife.bind(this, view);
        ((RegistrationPresenter) presenter).setActivity(getActivity());
        ((RegistrationPresenter) presenter).setCallback(this);
        keyboardDetector.setListener(this);

        if (getArguments() != null) {
            resetToken = getArguments().getString("token");
        }
    }

    public RegistrationPresenter buildPresenter() {
        return component.getAuthPresenter();
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {
        // Every event sets a 300 ms duration and this fragment as listener on the view's animator;
        // if neither branch applies, no movement is requested.
        ViewPropertyAnimator animator = keyboardDetector.animate();
        animator.setDuration(300);
        animator.setListener(this);
        // The keyboardShown check stops a repeated "visible" event from shifting the view up a
        // second time, and lets a hide in while the slide up still runs.
        if (visible && !keyboardShown) {
            keyboardShown = true;
            keyboardOffset = keyboardDetector.computeKeyboardHeight();
            // Example: a keyboard height of 600 gives translationY of -300, so the layout moves up
            // by half the keyboard.
            animator.translationY(-(keyboardOffset / 2));
        } else if (!visible && keyboardShown) {
            keyboardShown = false;
            animator.translationY(0);
            // The top part is shown again at once, before the downward slide ends, because
            // onAnimationEnd only ever hides it.
            topPartOfLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The top part is hidden only once the upward slide has finished.
        if (keyboardShown) {
            topPartOfLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @OnClick(R.id.signInButton)
    void onResetButtonClick() {
        // isPasswordValid applies the presenter's PASSWORD rule; when it fails, no request is
        // sent.
        if (!isPasswordValid()) {
            showPasswordError();
        } else {
            ((RegistrationPresenter) presenter).showLoader();
            ((RegistrationPresenter) presenter).resetPassword(resetToken, AppUtils.getTextValue(passwordEditText), 150001);
        }
    }

    /**
     * Check password if it is valid by rules.
     */
    private boolean isPasswordValid() {
        //check password is valid
        return ((RegistrationPresenter) presenter).isValid(AppUtils.getTextValue(passwordEditText), ValidationType.PASSWORD);
    }

    /**
     * Show error if password is not valid
     */
    private void showPasswordError() {
        passwordEditText.setError("Minimum 6 symbols");
    }

    /**
     * requestId selects the step: 150001, 110003 and 50000 are the ids passed with the reset,
     * login and fetch calls, and any other id only hides the loader.
     */
    @Override
    public <M> void onSuccess(M response, int requestId) {
        ((RegistrationPresenter) presenter).hideLoader();
        // password reset done, sign in with the new password
        if (requestId == 150001) {
            // The login reuses the password still in the field, so the user does not have to type
            // it again.
            userEmail = ((ResetPasswordResponse) response).getEmail();
            ((RegistrationPresenter) presenter).showLoader();
            ((RegistrationPresenter) presenter).login(userEmail, AppUtils.getTextValue(passwordEditText), 110003);

        // signed in, store the token and load the user
        } else if (requestId == 110003) {
            ((RegistrationPresenter) presenter).getPreferences().putString("Access-Token", ((AccessTokenResponse) response).getAccessToken());
            ((RegistrationPresenter) presenter).getPreferences().putString("user_email", userEmail);
            ((RegistrationPresenter) presenter).showLoader();
            ((RegistrationPresenter) presenter).fetchClient(50000);
        // user loaded, open the next screen
        } else if (requestId == 50000) {
            ((RegistrationPresenter) presenter).setClient((Client) response);
            // A client with no favourite teams goes to team and league selection, otherwise
            // straight to the game; the hosting activity is finished in both cases.
            if (((Client) response).getFavoriteTeamIds().isEmpty()) {
                navigator.openTeamsLeagues(getActivity());
            } else {
                navigator.openGame(getActivity());
            }
            ((RegistrationPresenter) presenter).getActivity().finish();
        }
    }

    @Override
    public void onError(Throwable throwable, int requestId, boolean doTaskSilently) {
        ((RegistrationPresenter) presenter).hideLoader();
        // The same expired-link message appears for every failed step, whatever requestId or
        // doTaskSilently hold.
        forgetPasswordMessageTextView.setVisibility(View.VISIBLE);
        forgetPasswordMessageTextView.setText(R.string.password_reset_link_expired_message);
    }
}
