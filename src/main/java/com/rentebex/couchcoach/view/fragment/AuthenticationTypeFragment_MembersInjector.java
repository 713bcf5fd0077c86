/*
 * A Dagger members injector for AuthenticationTypeFragment that fills its errorHandler and
 * navigator fields. It keeps one provider for each field, and create() is a static factory for it.
 * Every injectMembers call runs get() on both providers, so whether the fragment gets a shared or
 * a new object depends on how each provider is scoped.
 */
package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;

/**
 * Injects the NetworkErrorHandler and Navigator providers' values into AuthenticationTypeFragment.
 */
public final class AuthenticationTypeFragment_MembersInjector implements dagger.MembersInjector<AuthenticationTypeFragment> {
  private final javax.inject.Provider<NetworkErrorHandler> errorHandlerProvider;
  private final javax.inject.Provider<Navigator> navigatorProvider;

  public AuthenticationTypeFragment_MembersInjector(
      javax.inject.Provider<NetworkErrorHandler> errorHandlerProvider,
      javax.inject.Provider<Navigator> navigatorProvider) {
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static dagger.MembersInjector<AuthenticationTypeFragment> create(
      javax.inject.Provider<NetworkErrorHandler> errorHandlerProvider,
      javax.inject.Provider<Navigator> navigatorProvider) {
    return new AuthenticationTypeFragment_MembersInjector(errorHandlerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(AuthenticationTypeFragment instance) {
    // A null target is rejected before either provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.errorHandler = errorHandlerProvider.get();
    instance.navigator = navigatorProvider.get();
  }
}
