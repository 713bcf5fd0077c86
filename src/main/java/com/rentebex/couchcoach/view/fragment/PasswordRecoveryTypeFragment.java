/*
 * Drives the password-recovery screen: the reset button validates the typed email through the
 * injected RegistrationPresenter and sends a reset request, and onSuccess shows either a
 * confirmation or a no-account message with a button that opens registration carrying that email.
 * KeyboardDetector callbacks slide the form up by half the keyboard height, hide the top part once
 * that slide ends, and restore it when the keyboard hides. The accountNotFound and
 * keyboardTranslated flags are shared by the reset result, the keyboard handler and the animation
 * listener. Dependencies are injected in onCreateView, and view bindings are released in
 * onDestroyView.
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
import butterknife.Unbinder;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.enums.ResetPasswordStatusEnum;
import com.rentebex.couchcoach.data.enums.ValidationType;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.model.ResetPasswordResponse;
import com.rentebex.couchcoach.component.AuthFragmentComponent;
import com.rentebex.couchcoach.component.DaggerAuthFragmentComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.format.AppUtils;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.AccountController;
import com.rentebex.couchcoach.presenter.RegistrationPresenter;
import com.rentebex.couchcoach.view.component.CouchCoachButton;
import com.rentebex.couchcoach.view.component.CouchCoachTextView;
import com.rentebex.couchcoach.view.component.KeyboardDetector;
import com.rentebex.couchcoach.view.component.MaterialEditTextWithRemoveTextButton;

public class PasswordRecoveryTypeFragment extends MvpFragment implements Animator.AnimatorListener, AccountController.ApiCallback, KeyboardDetector.KeyboardListener {

    Navigator navigator;

    NetworkErrorHandler errorHandler;

    @BindView(R.id.keyboardDetector)
    KeyboardDetector keyboardDetector;

    @BindView(R.id.topPartOfLayout)
    LinearLayout topPartOfLayout;

    @BindView(R.id.createNewAccountButton)
    CouchCoachButton newAccountButton;

    @BindView(R.id.emailEditText)
    MaterialEditTextWithRemoveTextButton emailEdittext;

    @BindView(R.id.forgetPasswordMessageTextView)
    CouchCoachTextView forgetPasswordMessageTextView;

    private AuthFragmentComponent component;
    private Unbinder unbinder;
    /**
     * Direction just requested.
     */
    private boolean keyboardTranslated = false;
    /**
     * Also decides whether the create-account button keeps its space (INVISIBLE) or collapses
     * (GONE) while the keyboard is up.
     */
    private boolean accountNotFound = false;
    /**
     * Height at the last show; the form moves up by half of it.
     */
    private float keyboardHeight;

    /**
     * Delegates to buildPresenter, which reads component, so this works only after initComponent
     * has run.
     */
    @Override
    public MvpPresenter createPresenter() {
        return buildPresenter();
    }

    public static PasswordRecoveryTypeFragment newInstance() {
        return new PasswordRecoveryTypeFragment();
    }

    /**
     * Injects all the dependencies required for the layout
     */
    private void initComponent() {
        // Dereferences getActivity(), so the fragment must be attached; its application is cast to
        // CouchCoachApplication for AppModule.
        component = DaggerAuthFragmentComponent.builder().appModule(new AppModule((CouchCoachApplication) getActivity().getApplication())).build();
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object, with its flags and component, survives a configuration change while
        // only its view is recreated, which is why the bindings are undone in onDestroyView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Runs before inflation so component is set before the presenter is built from it.
        initComponent();
        return inflater.inflate(R.layout.fragment_password_recovery_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so onDestroyView can release the views of this retained fragment.
        unbinder = ButterKnife.bind(this, view);
        ((RegistrationPresenter) presenter).setActivity(getActivity());
        ((RegistrationPresenter) presenter).setCallback(this);
        keyboardDetector.setListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each onViewCreated makes a fresh unbinder, so this single unbind per view is what its
        // guard expects.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only the first time the screen is shown.
        CouchCoachApplication.getInstance().trackScreen("Password recovery page");
    }

    /**
     * Gets the password recovery presenter
     *
     * @return RegistrationPresenter
     */
    public RegistrationPresenter buildPresenter() {
        return component.getAuthPresenter();
    }

    /**
     * Shifts layout up with keyboard
     *
     * @param visible check is keyboard visible
     */
    @Override
    public void onKeyboardVisibilityChanged(final boolean visible) {
        ViewPropertyAnimator animator = keyboardDetector.animate();
        animator.setDuration(300L);
        animator.setListener(this);
        // The keyboardTranslated guard stops repeated "visible" events, and a hide is taken even
        // while the show animation runs; both animate to an absolute position.
        if (visible && !keyboardTranslated) {
            keyboardTranslated = true;
            // For a measured keyboard of 600 px the form moves to translationY -300, half the
            // keyboard's height above its resting position.
            keyboardHeight = keyboardDetector.computeKeyboardHeight();
            animator.translationY(-keyboardHeight / 2.0F);
        } else if (!visible && keyboardTranslated) {
            keyboardTranslated = false;
            animator.translationY(0.0F);
            // Restored at once rather than when the slide back ends, so the top part is visible
            // during the return animation.
            topPartOfLayout.setVisibility(View.VISIBLE);
            // The create-account button comes back only if the last reset response reported no
            // account; otherwise it stays collapsed.
            newAccountButton.setVisibility(accountNotFound ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onAnimationStart(final Animator animation) {
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        // This listener also fires at the end of the slide back, where keyboardTranslated is
        // already false, so only the upward slide hides the views.
        if (keyboardTranslated) {
            // INVISIBLE keeps the top part's space, so the rest of the form does not shift under
            // the translation.
            topPartOfLayout.setVisibility(View.INVISIBLE);
            newAccountButton.setVisibility(accountNotFound ? View.INVISIBLE : View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
    }

    @Override
    public void onAnimationRepeat(final Animator animation) {
    }

    /**
     * Request reset password when reset button is clicked
     */
    @OnClick(R.id.resetButton)
    void onResetButtonClick(){
        // An invalid address only marks the field with an error; no event is tracked and no
        // request is sent.
        if(!isEmailValid()){
            showEmailError();
            return;
        }

        CouchCoachApplication.getInstance().trackEvent(
                "Forgot password",
                "Tap on \"Reset\"",
                "\"Reset\" button");

        ((RegistrationPresenter) presenter).showLoader();
        // 150000: password reset request
        ((RegistrationPresenter) presenter).requestPasswordReset(AppUtils.getTextValue(emailEdittext), 150000);
    }

    /**
     * Checks if the entered e-mail is valid
     * @return email is valid
     */
    private boolean isEmailValid() {
        // Both empty and malformed input fail this check; showEmailError then tells the two apart.
        return ((RegistrationPresenter) presenter).isValid(AppUtils.getTextValue(emailEdittext), ValidationType.EMAIL);
    }

    /**
     * Shows email error if no value entered, or value is invalid
     */
    private void showEmailError() {
        // Blank input gets the required-field message, and anything else that failed validation is
        // reported as an invalid email.
        if(AppUtils.isBlank(AppUtils.getTextValue(emailEdittext))) {
            emailEdittext.setError("This field is required");
        } else {
            emailEdittext.setError("Invalid Email");
        }
    }

    /**
     * Open registration page if the account is not found
     */
    @OnClick(R.id.createNewAccountButton)
    void onCreateNewAccountButtonClick(){
        final Bundle bundle = new Bundle();
        // The email is read when the button is clicked, so it may differ from the address the
        // reset request checked.
        bundle.putString("email", AppUtils.getTextValue(emailEdittext));
        RegistrationTypeFragment fragmentToReplace = RegistrationTypeFragment.newInstance();
        fragmentToReplace.setArguments(bundle);
        ((RegistrationPresenter) presenter).replaceFragment(fragmentToReplace, R.id.homeFragmentContainer, getFragmentManager());
    }

    /**
     * Custom callback methods for the presenter
     *
     * @param response received object
     * @param request  id
     * @param <M>      received object type, the password reset response
     */
    @Override
    public <M> void onSuccess(M response, int request) {
        ((RegistrationPresenter) presenter).hideLoader();
        // Only the password reset request id is handled; for any other id the loader is just
        // hidden.
        if (request == 150000) {
            ResetPasswordResponse resetPasswordResponse = (ResetPasswordResponse) response;
            // Statuses other than EMAIL_NOT_EXIST and OK leave the message, the button and
            // accountNotFound unchanged.
            if (resetPasswordResponse.getStatus() == ResetPasswordStatusEnum.EMAIL_NOT_EXIST) {
                // Stays true until a reset succeeds. Read again when the keyboard hides, to restore
                // the button.
                accountNotFound = true;
                newAccountButton.setVisibility(View.VISIBLE);
                forgetPasswordMessageTextView.setText(R.string.there_is_no_account_with_this_email);
                forgetPasswordMessageTextView.setVisibility(View.VISIBLE);
            } else if (resetPasswordResponse.getStatus() == ResetPasswordStatusEnum.OK) {
                // Cleared so that a later keyboard hide keeps the create-account button collapsed.
                accountNotFound = false;
                newAccountButton.setVisibility(View.GONE);
                forgetPasswordMessageTextView.setText(R.string.your_password_was_reset_check_your_email);
                forgetPasswordMessageTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Custom callback methods for the presenter
     *
     * @param throwable error
     * @param request   id
     * @param critical  criticality
     */
    @Override
    public void onError(Throwable throwable, int request, boolean critical) {
        ((RegistrationPresenter) presenter).hideLoader();
    }
}
