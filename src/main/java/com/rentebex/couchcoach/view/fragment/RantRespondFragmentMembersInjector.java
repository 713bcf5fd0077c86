/*
 * Sets RantRespondFragment's errorHandler from a NetworkErrorHandler provider under Dagger's
 * MembersInjector contract. create() and the constructor both take the provider, and each
 * injectMembers call fetches a handler from it.
 */
package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects one field: errorHandler comes from the single provider.
 */
public final class RantRespondFragmentMembersInjector implements MembersInjector<RantRespondFragment> {
  private final Provider<NetworkErrorHandler> errorHandlerProvider;

  public RantRespondFragmentMembersInjector(Provider<NetworkErrorHandler> errorHandlerProvider) {
    // This null check runs only when Java assertions are enabled.
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<RantRespondFragment> create(Provider<NetworkErrorHandler> errorHandlerProvider) {
    return new RantRespondFragmentMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(RantRespondFragment instance) {
    // A null fragment fails here before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.errorHandler = errorHandlerProvider.get();
    }
  }
}
