/*
 * Shows the first screen of the sign-up flow, offering sign in, account creation, Twitter or
 * Facebook login, or skipping straight to the game. When the view is created, a Dagger component
 * is built and injects the navigator and error handler. The presenter is then taken from that
 * component, and view binding connects each button to one click method. Sign in and new account
 * swap in another fragment through the presenter. The social buttons and skip log an analytics
 * event first and then use the presenter's activity.
 */
package com.rentebex.couchcoach.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hannesdorfmann.mosby.mvp.MvpFragment;
import com.hannesdorfmann.mosby.mvp.MvpPresenter;
import com.rentebex.couchcoach.CouchCoachApplication;
import com.rentebex.couchcoach.R;
import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.component.AuthFragmentComponent;
import com.rentebex.couchcoach.component.DaggerAuthFragmentComponent;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.RegistrationPresenter;
import com.rentebex.couchcoach.view.activity.HomeActivity;

/**
 * Implementation of authentication fragment
 */
public class AuthenticationTypeFragment extends MvpFragment {

    @Inject
    Navigator navigator;

    @Inject
    NetworkErrorHandler errorHandler;

    private AuthFragmentComponent component;

    @Override
    public MvpPresenter createPresenter() {
        // Only valid after initComponent has run, since buildPresenter reads the component.
        return buildPresenter();
    }

    public static AuthenticationTypeFragment newInstance() {
        return new AuthenticationTypeFragment();
    }

    private void initComponent() {
        // A new component, with new injected values, is built on each onCreateView call, which
        // runs again whenever the retained fragment gets a new view.
        component = DaggerAuthFragmentComponent.builder()
                .appModule(new AppModule((CouchCoachApplication) getActivity().getApplication()))
                .build();

        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance survives activity recreation and keeps its fields across it.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        initComponent();
        return inflater.inflate(R.layout.fragment_authentication_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs through the matching ViewBinder, which installs the click listeners below.
        // The presenter is then given the current activity, which the social and skip handlers
        // read back.
        ButterKnife.bind(this, view);
        ((RegistrationPresenter) presenter).setActivity(getActivity());
    }

    /**
     * Get presenter of registration
     *
     * @return registration presenter
     */
    public RegistrationPresenter buildPresenter() {
        return component.getAuthPresenter();
    }

    /**
     * Sign in button click
     */
    @OnClick(R.id.signInButton)
    void onSignInButtonClick() {
        // The new fragment goes into homeFragmentContainer through this fragment's fragment
        // manager.
        final SignInTypeFragment fragment = SignInTypeFragment.newInstance();
        ((RegistrationPresenter) presenter).replaceFragment(fragment, R.id.homeFragmentContainer, getFragmentManager());
    }

    /**
     * On create new account  button click
     */
    @OnClick(R.id.createNewAccountButton)
    void onCreateNewAccountButtonClick() {
        final RegistrationTypeFragment fragment = RegistrationTypeFragment.newInstance();
        ((RegistrationPresenter) presenter).replaceFragment(fragment, R.id.homeFragmentContainer, getFragmentManager());
    }

    /**
     * On twitter button click
     */
    @OnClick(R.id.twitterButton)
    void onTwitterButtonClick() {
        // The presenter's activity must be a HomeActivity, or the cast below throws.
        CouchCoachApplication.getInstance().trackEvent("Tap on \"Twitter\"", "Tap on \"Twitter\"", "Sign in/up with Twitter");
        ((HomeActivity)((RegistrationPresenter) presenter).getActivity()).loginWithTwitter();
    }

    /**
     * On facebook button click
     */
    @OnClick(R.id.facebookButton)
    void onFacebookButtonClick() {
        CouchCoachApplication.getInstance().trackEvent("Tap on \"Facebook\"", "Tap on \"Facebook\"", "Sign in/up with Facebook");
        ((HomeActivity)((RegistrationPresenter) presenter).getActivity()).loginWithFacebook();
    }

    /**
     * On skip this step button click
     */
    @OnClick(R.id.skipThisStepTextView)
    void onSkipThisStepClick() {
        CouchCoachApplication.getInstance().trackEvent("Anonymous", "Tap on \"Skip this step\"", "\"Skip this step\" button");
        // Uses the activity stored on the presenter in onViewCreated.
        navigator.openGame(((RegistrationPresenter) presenter).getActivity());
    }
}
