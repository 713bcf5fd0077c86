package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;

/**
 * Injects a single provider into RantsFragment; the value is stored in its errorHandler field.
 */
public final class RantsFragment_MembersInjector implements dagger.MembersInjector<RantsFragment> {
  private final javax.inject.Provider<NetworkErrorHandler> errorHandlerProvider;

  public RantsFragment_MembersInjector(
      javax.inject.Provider<NetworkErrorHandler> errorHandlerProvider) {
    // Checked only when assertions are enabled; otherwise a null provider surfaces in
    // injectMembers.
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static dagger.MembersInjector<RantsFragment> create(
      javax.inject.Provider<NetworkErrorHandler> errorHandlerProvider) {
    return new RantsFragment_MembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(RantsFragment instance) {
    // A null instance fails here with a message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.errorHandler = errorHandlerProvider.get();
  }
}
