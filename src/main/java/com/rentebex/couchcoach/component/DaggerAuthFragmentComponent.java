/*
 * Implements AuthFragmentComponent for six authentication-flow fragments and a
 * RegistrationPresenter, all wired from one AppModule. build checks that the module is present and
 * runs initialize once, which fills every provider and injector field. The fragment injectors all
 * share the same DoubleCheck-cached NetworkErrorHandler and Navigator, so every fragment injected
 * through one component instance receives the same two objects. The presenter injector
 * additionally takes a cached PreferenceStore, and the presenter factory adds a cached
 * CouchCoachApi. Caching is per component instance, so a second component built from the same
 * module makes its own wrappers.
 */
package com.rentebex.couchcoach.component;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.data.net.CouchCoachApi;
import com.rentebex.couchcoach.data.preferences.PreferenceStore;
import com.rentebex.couchcoach.module.ApiProvider;
import com.rentebex.couchcoach.module.AppModule;
import com.rentebex.couchcoach.module.NavigatorProvider;
import com.rentebex.couchcoach.module.NetworkErrorHandlerProvider;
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

@SuppressWarnings("unchecked")
public final class DaggerAuthFragmentComponent implements AuthFragmentComponent {
  /**
   * Wrapped in DoubleCheck in initialize, so the first get creates the handler and later gets from
   * any injector return that same object.
   */
  private javax.inject.Provider<NetworkErrorHandler> networkErrorHandlerProvider;
  private javax.inject.Provider<Navigator> navigatorProvider;
  private dagger.MembersInjector<AuthenticationTypeFragment> authenticationTypeFragmentInjector;
  private dagger.MembersInjector<PasswordRecoveryTypeFragment> passwordRecoveryTypeFragmentInjector;
  private dagger.MembersInjector<PasswordResetTypeFragment> passwordResetTypeFragmentInjector;
  private dagger.MembersInjector<RegistrationTypeFragment> registrationTypeFragmentInjector;
  private dagger.MembersInjector<SignInTypeFragment> signInTypeFragmentInjector;
  private dagger.MembersInjector<FacebookOrTwitterSignUpTypeFragment> facebookOrTwitterSignUpTypeFragmentInjector;
  private javax.inject.Provider<PreferenceStore> preferenceStoreProvider;
  private dagger.MembersInjector<RegistrationPresenter> registrationPresenterInjector;
  private javax.inject.Provider<CouchCoachApi> apiProvider;
  private javax.inject.Provider<RegistrationPresenter> registrationPresenterProvider;

  private DaggerAuthFragmentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the two shared providers are assigned first because the six fragment injectors
   * capture them as arguments, while preferenceStoreProvider and apiProvider are needed only later
   * by the presenter injector and factory, so they are created after the fragment injectors.
   */
  private void initialize(final Builder builder) {

    this.networkErrorHandlerProvider =
        dagger.internal.DoubleCheck.provider(NetworkErrorHandlerProvider.create(builder.appModule));

    this.navigatorProvider =
        dagger.internal.DoubleCheck.provider(NavigatorProvider.create(builder.appModule));

    // Each fragment injector receives only the error handler and navigator providers, never the
    // preference store or the API.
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

    this.preferenceStoreProvider =
        dagger.internal.DoubleCheck.provider(StorageProvider.create(builder.appModule));

    // Arguments are positional, so their order (error handler, preference store, navigator) must
    // match this factory method's parameter list; the fragment injectors take no preference store
    // at all.
    this.registrationPresenterInjector =
        RegistrationPresenterMembersInjector.newFactory(
            networkErrorHandlerProvider, preferenceStoreProvider, navigatorProvider);

    this.apiProvider =
        dagger.internal.DoubleCheck.provider(ApiProvider.create(builder.appModule));

    // Combines the members injector with the cached API provider and is not itself wrapped in
    // DoubleCheck, so no caching of the presenter happens in this class.
    this.registrationPresenterProvider =
        RegistrationPresenterFactory.newFactory(registrationPresenterInjector, apiProvider);
  }

  /**
   * Each inject overload forwards to the injector built for that exact fragment type in
   * initialize.
   */
  @Override
  public void inject(AuthenticationTypeFragment fragment) {
    authenticationTypeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PasswordRecoveryTypeFragment fragment) {
    passwordRecoveryTypeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PasswordResetTypeFragment fragment) {
    passwordResetTypeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RegistrationTypeFragment fragment) {
    registrationTypeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SignInTypeFragment fragment) {
    signInTypeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(FacebookOrTwitterSignUpTypeFragment fragment) {
    facebookOrTwitterSignUpTypeFragmentInjector.injectMembers(fragment);
  }

  @Override
  public RegistrationPresenter getAuthPresenter() {
    return registrationPresenterProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AuthFragmentComponent build() {
      // Fails fast with IllegalStateException when appModule was never set, because initialize
      // dereferences builder.appModule for every provider.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthFragmentComponent(this);
    }

    /**
     * A null module is rejected here by Preconditions.checkNotNull, so the null check in build
     * only catches the case where this setter was never called.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
