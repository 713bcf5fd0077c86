package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;

/**
 * Injects two providers into AuthenticationTypeFragment; the field names differ from the provider
 * names.
 */
public final class AuthenticationTypeFragment_MembersInjector implements b.a_2<AuthenticationTypeFragment> {
  private final c.a.a_2<NetworkErrorHandler> repositoryProvider;
  private final c.a.a_2<Navigator> routerProvider;

  public AuthenticationTypeFragment_MembersInjector(
      c.a.a_2<NetworkErrorHandler> repositoryProvider,
      c.a.a_2<Navigator> routerProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails on first
    // use.
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  public static b.a_2<AuthenticationTypeFragment> create(
      c.a.a_2<NetworkErrorHandler> repositoryProvider,
      c.a.a_2<Navigator> routerProvider) {
    return new AuthenticationTypeFragment_MembersInjector(repositoryProvider, routerProvider);
  }

  @Override
  public void a(AuthenticationTypeFragment instance) {
    // An explicit check, so a null instance fails with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // repositoryProvider fills userDataStore and routerProvider fills skipStepHandler.
    instance.userDataStore = repositoryProvider.b();
    instance.skipStepHandler = routerProvider.b();
  }
}
