package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;

/**
 * Injects two providers into AuthenticationTypeFragment; the field names differ from the provider
 * names.
 */
public final class AuthenticationTypeFragment_MembersInjector implements dagger.MembersInjector<AuthenticationTypeFragment> {
  private final javax.inject.Provider<NetworkErrorHandler> repositoryProvider;
  private final javax.inject.Provider<Navigator> routerProvider;

  public AuthenticationTypeFragment_MembersInjector(
      javax.inject.Provider<NetworkErrorHandler> repositoryProvider,
      javax.inject.Provider<Navigator> routerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails on first
    // use.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static dagger.MembersInjector<AuthenticationTypeFragment> create(
      javax.inject.Provider<NetworkErrorHandler> repositoryProvider,
      javax.inject.Provider<Navigator> routerProvider) {
    return new AuthenticationTypeFragment_MembersInjector(repositoryProvider, routerProvider);
  }

  @Override
  public void injectMembers(AuthenticationTypeFragment instance) {
    // An explicit check, so a null instance fails with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // repositoryProvider fills userDataStore and routerProvider fills skipStepHandler.
    instance.userDataStore = repositoryProvider.get();
    instance.skipStepHandler = routerProvider.get();
  }
}
