package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;

/**
 * Injects a single provider into RantsFragment; the value is stored in its dataStore field.
 */
public final class RantsFragment_MembersInjector implements b.a_2<RantsFragment> {
  private final c.a.a_2<NetworkErrorHandler> repositoryProvider;

  public RantsFragment_MembersInjector(
      c.a.a_2<NetworkErrorHandler> repositoryProvider) {
    // Checked only when assertions are enabled; otherwise a null provider surfaces in
    // a(RantsFragment).
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static b.a_2<RantsFragment> create(
      c.a.a_2<NetworkErrorHandler> repositoryProvider) {
    return new RantsFragment_MembersInjector(repositoryProvider);
  }

  @Override
  public void a(RantsFragment instance) {
    // A null instance fails here with a message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataStore = repositoryProvider.b();
  }
}
