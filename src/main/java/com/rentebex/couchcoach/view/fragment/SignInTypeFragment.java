/*
 * Runs the sign-in screen: an email and password form with validation, Twitter and Facebook
 * buttons, and links to password recovery and registration. onCreateView injects navigator and
 * errorHandler and then inflates the layout. onViewCreated binds the views, makes this fragment
 * the presenter's callback and keyboard listener, and fills in the email saved by an earlier
 * sign-in. A valid sign-in calls login. onSuccess stores the token and email, fetches the client,
 * opens either the teams and leagues screen or the game screen, and then finishes the activity.
 * Keyboard reports slide the detector and hide the top and bottom parts of the layout.
 */
package com.rentebex.couchcoach.view.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.ValidationType;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.AccessTokenResponse;
import com.rentebex.couchcoach.data.model.Client;
import com.rentebex.couchcoach.component.AuthFragmentComponent;
import com.rentebex.couchcoach.component.DaggerAuthFragmentComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.RegistrationPresenter;
import com.rentebex.couchcoach.view.activity.HomeActivity;
import com.rentebex.couchcoach.view.component.CouchCoachMaterialEditText;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.KeyboardDetector;
import com.rentebex.couchcoach.view.component.MaterialEditTextWithRemoveTextButton;

public class SignInTypeFragment extends com.hannesdorfmann.mosby.mvp.MvpFragment implements Animator.AnimatorListener, View.OnFocusChangeListener, AccountController.ApiCallback, KeyboardDetector.KeyboardListener {

    @BindView(R.id.keyboardDetector)
    KeyboardDetector keyboardDetector;
    @BindView(R.id.topPartOfLayout)
    LinearLayout topPartOfLayout;
    @BindView(R.id.bottomPartOfLayout)
    LinearLayout bottomPartOfLayout;
    @BindView(R.id.passwordEditText)
    CouchCoachMaterialEditText passwordEditText;
    @BindView(R.id.emailEditText)
    MaterialEditTextWithRemoveTextButton emailEditText;
    @BindView(R.id.errorMessageTextView)
    CouchCoachTextView errorMessageTextView;

    Navigator navigator;
    NetworkErrorHandler errorHandler;

    private AuthFragmentComponent component;

    /**
     * Read at the slide-up, which moves the detector up by half of it. The slide-down goes back
     * to 0, even if the keyboard height changes in between.
     */
    private float keyboardHeight;
    /**
     * The keyboard state last asked for.
     */
    private boolean pendingKeyboardVisible = false;

    public SignInTypeFragment() {
        // Required empty public constructor
    }

    public static SignInTypeFragment newInstance() {
        return new SignInTypeFragment();
    }

    /**
     * Fills navigator and errorHandler. It runs from onCreateView before inflation, so both are set
     * before any click or API callback can use them.
     */
    private void initComponent() {
        // AppModule is built from the hosting activity's application, so getActivity must be
        // non-null here; onCreateView runs while the fragment is attached.
        component = DaggerAuthFragmentComponent.builder()
                .appModule(new AppModule((CouchCoachApplication) getActivity().getApplication()))
                .build();

        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance is kept across configuration changes, so fields such as
        // pendingKeyboardVisible survive a rotation. onCreateView still runs again and rebuilds
        // the component.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initComponent();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sign_in_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before setupPresenter, which reads keyboardDetector, and before the
        // email field is filled.
        ButterKnife.bind(this, view);
        setupPresenter();
        emailEditText.setOnFocusChangeListener(this);
        passwordEditText.setOnFocusChangeListener(this);
        // Fills in the address that onSuccess saved under "user_email" after the last successful
        // sign-in.
        emailEditText.setText(((RegistrationPresenter) presenter).getPreferences().getString("user_email"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this screen from another one counts as a new
        // screen view.
        CouchCoachApplication.getInstance().trackScreen("Login page");
    }

    /**
     * Setting this fragment as the callback sends the results of login and fetchClient to
     * onSuccess and onError.
     */
    private void setupPresenter() {
        ((RegistrationPresenter) presenter).setActivity(getActivity());
        ((RegistrationPresenter) presenter).setCallback(this);
        keyboardDetector.setListener(this);
    }

    public RegistrationPresenter buildPresenter() {
        // component is set in initComponent, so calling this before onCreateView would throw a
        // NullPointerException.
        return component.getAuthPresenter();
    }

    @Override
    public com.hannesdorfmann.mosby.mvp.MvpPresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Acts only when the state differs from the last requested one, so repeated reports of the
     * same state do nothing. translationY is absolute, so a report that arrives mid-slide sends
     * the detector where the new state puts it. For example, a 600px keyboard moves the detector up
     * 300px and later down 300px.
     */
    @Override
    public void onKeyboardVisibilityChanged(boolean keyboardVisible) {
        // animate() returns the view's own ViewPropertyAnimator, so a new translationY here
        // replaces the target of a slide still running.
        ViewPropertyAnimator animator = keyboardDetector.animate();
        animator.setDuration(300);
        animator.setListener(this);

        // While an animation runs, pendingKeyboardVisible already holds the new state.
        if (keyboardVisible && !pendingKeyboardVisible) {
            pendingKeyboardVisible = true;

            // The height is read only when the keyboard appears and is not read again when it
            // hides.
            keyboardHeight = keyboardDetector.computeKeyboardHeight();

            animator.translationY(-keyboardHeight / 2);

            // INVISIBLE keeps the space of both parts in the layout, so the views around them do
            // not reflow while the detector slides.
            topPartOfLayout.setVisibility(View.INVISIBLE);
            bottomPartOfLayout.setVisibility(View.INVISIBLE);
        } else if (!keyboardVisible && pendingKeyboardVisible) {
            pendingKeyboardVisible = false;

            animator.translationY(0);

            topPartOfLayout.setVisibility(View.VISIBLE);
            bottomPartOfLayout.setVisibility(View.VISIBLE);
        }
    }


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

    /**
     * Both checks run before they are combined, so both fields show their errors; a short-circuit
     * && of the calls would skip the password check once the email fails.
     */
    private boolean isInputValid() {
        boolean isEmailValid = isEmailValid();
        boolean isPasswordValid = isPasswordValid();
        return isEmailValid && isPasswordValid;
    }

    private boolean isEmailValid() {
        boolean isValid = true;
        // The presenter decides which addresses are valid under ValidationType.EMAIL; a failure
        // also marks the field.
        if (!((RegistrationPresenter) presenter).isValid(AppUtils.getTextValue(emailEditText), ValidationType.EMAIL)) {
            isValid = false;
            showEmailError();
        }
        return isValid;
    }

    private void showEmailError() {
        // A blank field reports "required", and any other rejected text reports "Invalid Email".
        if (AppUtils.isBlank(AppUtils.getTextValue(emailEditText))) {
            emailEditText.setError("This field is required");
        } else {
            emailEditText.setError("Invalid Email");
        }
    }

    private boolean isPasswordValid() {
        boolean isValid = true;
        // The password is checked only for being blank; no length or format rule applies here.
        if (AppUtils.isBlank(getPassword())) {
            isValid = false;
            showPasswordError();
        }
        return isValid;
    }

    private String getEmail() {
        return emailEditText.getText().toString();
    }

    private String getPassword() {
        return passwordEditText.getText().toString();
    }

    private void showPasswordError() {
        passwordEditText.setError("This field is required");
    }

    @OnClick(R.id.signInButton)
    void onSignInButtonClick() {
        // Valid input hides the general error, hides the keyboard and shows the loader before
        // login is called; onSuccess or onError hides the loader again.
        if (isInputValid()) {
            CouchCoachApplication.getInstance().trackEvent("Login", "Tap on \"Sign in\"", "\"Sign in\" button");
            errorMessageTextView.setVisibility(View.INVISIBLE);
            AppUtils.hideKeyboard(getActivity());
            ((RegistrationPresenter) presenter).showLoader();
            // 110003 is the request code of the sign-in call
            ((RegistrationPresenter) presenter).login(getEmail(), getPassword(), 110003);
        } else {
            // Invalid input shows the general error line as well as the field errors that
            // isInputValid already set.
            errorMessageTextView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.forgetPasswordButton)
    void onForgetPasswordButtonClick() {
        CouchCoachApplication.getInstance().trackEvent("Forgot password", "Open forgot password page", "Forgot password page");
        // The new fragment replaces this one in homeFragmentContainer through the presenter.
        PasswordRecoveryTypeFragment fragment = PasswordRecoveryTypeFragment.newInstance();
        ((RegistrationPresenter) presenter).replaceFragment(fragment, R.id.homeFragmentContainer, getFragmentManager());
    }

    @OnClick(R.id.createNewAccountButton)
    void onCreateNewAccountButtonClick() {
        RegistrationTypeFragment fragment = RegistrationTypeFragment.newInstance();
        ((RegistrationPresenter) presenter).replaceFragment(fragment, R.id.homeFragmentContainer, getFragmentManager());
    }


    @OnClick(R.id.twitterButton)
    void onTwitterButtonClick() {
        // The presenter's activity is cast to HomeActivity, so this throws ClassCastException
        // under any other host activity.
        CouchCoachApplication.getInstance().trackEvent("Tap on \"Twitter\"", "Tap on \"Twitter\"", "Sign in/up with Twitter");
        ((HomeActivity) (((RegistrationPresenter) presenter).getActivity())).loginWithTwitter();
    }

    @OnClick(R.id.facebookButton)
    void onFacebookButtonClick() {
        CouchCoachApplication.getInstance().trackEvent("Tap on \"Facebook\"", "Tap on \"Facebook\"", "Sign in/up with Facebook");
        ((HomeActivity) (((RegistrationPresenter) presenter).getActivity())).loginWithFacebook();
    }

    @Override
    public <N> void onSuccess(N response, int requestCode) {
        ((RegistrationPresenter) presenter).hideLoader();
        // 110003: sign-in response, 50000: user response
        if (requestCode == 110003) {
            ((RegistrationPresenter) presenter).getPreferences().putString("Access-Token", ((AccessTokenResponse) response).getAccessToken());
            ((RegistrationPresenter) presenter).getPreferences().putString("user_email", getEmail());
            ((RegistrationPresenter) presenter).showLoader();
            ((RegistrationPresenter) presenter).fetchClient(50000);
        } else if (requestCode == 50000) {
            ((RegistrationPresenter) presenter).setClient((Client) response);
            // A client with no favourite team ids goes to the teams and leagues screen first;
            // otherwise it goes straight to the game screen.
            if (((Client) response).getFavoriteTeamIds().isEmpty()) {
                navigator.openTeamsLeagues(getActivity());
            } else {
                navigator.openGame(getActivity());
            }
            ((RegistrationPresenter) presenter).getActivity().finish();
        }
    }

    @Override
    public void onError(Throwable error, int requestCode, boolean isConnectionProblemDetected) {
        ((RegistrationPresenter) presenter).hideLoader();
        // When errorHandler reports the error as not handled, both fields get an empty error text
        // and the general error line is shown.
        if (!errorHandler.handleError(error)) {
            emailEditText.setError("");
            passwordEditText.setError("");
            errorMessageTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Fields are checked only when they lose focus, so errors appear after the user leaves a
        // field and not while typing; views with other ids are ignored.
        if (!hasFocus) {
            switch (view.getId()) {
                case R.id.emailEditText:
                    isEmailValid();
                    break;
                case R.id.passwordEditText:
                    isPasswordValid();
                    break;
            }
        }
    }
}
