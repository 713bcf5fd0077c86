package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.net.CouchCoachApi;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.module.ApiProvider;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.module.NavigatorProvider;
import com.rentebex.couchcoach.module.RepositoryProvider;
import com.rentebex.couchcoach.module.StorageProvider;
import com.rentebex.couchcoach.navigation.Navigator;
import com.rentebex.couchcoach.presenter.RegistrationPresenter;
import com.rentebex.couchcoach.presenter.RegistrationPresenterFactory;
import com.rentebex.couchcoach.presenter.RegistrationPresenterMembersInjector;
import com.rentebex.couchcoach.view.fragment.AuthenticationTypeFragment;
import com.rentebex.couchcoach.view.fragment.AuthenticationTypeFragment_MembersInjector;
import com.rentebex.couchcoach.view.fragment.FacebookOrTwitterSignUpTypeFragment;
import com.rentebex.couchcoach.view.fragment.FacebookOrTwitterSignUpTypeFragment_MembersInjector;
import com.rentebex.couchcoach.view.fragment.PasswordRecoveryTypeFragment;
import com.rentebex.couchcoach.view.fragment.PasswordRecoveryTypeFragment_MembersInjector;
import com.rentebex.couchcoach.view.fragment.PasswordResetTypeFragment;
import com.rentebex.couchcoach.view.fragment.PasswordResetTypeFragment_MembersInjector;
import com.rentebex.couchcoach.view.fragment.RegistrationTypeFragment;
import com.rentebex.couchcoach.view.fragment.RegistrationTypeFragment_MembersInjector;
import com.rentebex.couchcoach.view.fragment.SignInTypeFragment;
import com.rentebex.couchcoach.view.fragment.SignInTypeFragment_MembersInjector;

/**
 * One component serves six auth fragments and the RegistrationPresenter. All of them share the
 * error handler and navigator providers built once in initialize.
 */
@SuppressWarnings("unchecked")
public final class DaggerAuthFragmentComponent implements AuthFragmentComponent {
  private c.a.a_2<NetworkErrorHandler> networkErrorHandlerProvider;
  private c.a.a_2<Navigator> navigatorProvider;
  private b.a_2<AuthenticationTypeFragment> authenticationTypeFragmentInjector;
  private b.a_2<PasswordRecoveryTypeFragment> passwordRecoveryTypeFragmentInjector;
  private b.a_2<PasswordResetTypeFragment> passwordResetTypeFragmentInjector;
  private b.a_2<RegistrationTypeFragment> registrationTypeFragmentInjector;
  private b.a_2<SignInTypeFragment> signInTypeFragmentInjector;
  private b.a_2<FacebookOrTwitterSignUpTypeFragment> facebookOrTwitterSignUpTypeFragmentInjector;
  private c.a.a_2<PreferenceStore> preferenceStoreProvider;
  private b.a_2<RegistrationPresenter> registrationPresenterInjector;
  private c.a.a_2<CouchCoachApi> apiProvider;
  private c.a.a_2<RegistrationPresenter> registrationPresenterProvider;

  private DaggerAuthFragmentComponent(Builder builder) {
    // builder is always this from Builder.build(), which has already rejected a missing module.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Providers are instance fields, so two separately built components hold separate providers.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. Providers must be assigned before the injectors that take them, since
   * unassigned fields are still null.
   */
  private void initialize(final Builder builder) {

    this.networkErrorHandlerProvider =
        b.a.a_2.a(RepositoryProvider.create(builder.appModule));

    this.navigatorProvider =
        b.a.a_2.a(NavigatorProvider.create(builder.appModule));

    // All six fragment injectors take the same two providers in the same order: error handler,
    // then navigator.
    this.authenticationTypeFragmentInjector =
        AuthenticationTypeFragment_MembersInjector.create(networkErrorHandlerProvider, navigatorProvider);

    this.passwordRecoveryTypeFragmentInjector =
        PasswordRecoveryTypeFragment_MembersInjector.create(networkErrorHandlerProvider, navigatorProvider);

    this.passwordResetTypeFragmentInjector =
        PasswordResetTypeFragment_MembersInjector.create(networkErrorHandlerProvider, navigatorProvider);

    this.registrationTypeFragmentInjector =
        RegistrationTypeFragment_MembersInjector.create(networkErrorHandlerProvider, navigatorProvider);

    this.signInTypeFragmentInjector =
        SignInTypeFragment_MembersInjector.create(networkErrorHandlerProvider, navigatorProvider);

    this.facebookOrTwitterSignUpTypeFragmentInjector =
        FacebookOrTwitterSignUpTypeFragment_MembersInjector.create(networkErrorHandlerProvider, navigatorProvider);

    // The store provider is needed only by the presenter injector, so it can be built after the
    // fragment injectors.
    this.preferenceStoreProvider =
        b.a.a_2.a(StorageProvider.create(builder.appModule));

    // Presenter injector argument order is handler, store, navigator, unlike the fragment
    // injectors.
    this.registrationPresenterInjector =
        RegistrationPresenterMembersInjector.newFactory(
            networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);

    this.apiProvider =
        b.a.a_2.a(ApiProvider.create(builder.appModule));

    // Combines the presenter injector with the API provider, so both must already be assigned.
    this.registrationPresenterProvider =
        RegistrationPresenterFactory.newFactory(registrationPresenterInjector, apiProvider);
  }

  @Override
  public void inject(AuthenticationTypeFragment fragment) {
    authenticationTypeFragmentInjector.a(fragment);
  }

  @Override
  public void inject(PasswordRecoveryTypeFragment fragment) {
    passwordRecoveryTypeFragmentInjector.a(fragment);
  }

  @Override
  public void inject(PasswordResetTypeFragment fragment) {
    passwordResetTypeFragmentInjector.a(fragment);
  }

  @Override
  public void inject(RegistrationTypeFragment fragment) {
    registrationTypeFragmentInjector.a(fragment);
  }

  @Override
  public void inject(SignInTypeFragment fragment) {
    signInTypeFragmentInjector.a(fragment);
  }

  @Override
  public void inject(FacebookOrTwitterSignUpTypeFragment fragment) {
    facebookOrTwitterSignUpTypeFragmentInjector.a(fragment);
  }

  @Override
  public RegistrationPresenter getAuthPresenter() {
    return registrationPresenterProvider.b();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AuthFragmentComponent build() {
      // build() throws IllegalStateException unless appModule(...) was called first.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthFragmentComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = b.a.d_2.a(appModule);
      return this;
    }
  }
}
