/*
 * Fills RantRespondNotificationFragment's errorHandler field from a NetworkErrorHandler provider
 * under Dagger's MembersInjector contract. Both create() and the constructor take that provider,
 * and each injectMembers call asks it for a handler.
 */
package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects one field: errorHandler comes from the single provider.
 */
public final class RantRespondNotificationFragmentMembersInjector implements MembersInjector<RantRespondNotificationFragment> {
  private final Provider<NetworkErrorHandler> errorHandlerProvider;

  public RantRespondNotificationFragmentMembersInjector(Provider<NetworkErrorHandler> errorHandlerProvider) {
    // This null check runs only when Java assertions are enabled.
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<RantRespondNotificationFragment> create(Provider<NetworkErrorHandler> errorHandlerProvider) {
    return new RantRespondNotificationFragmentMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(RantRespondNotificationFragment instance) {
    // A null fragment fails with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.errorHandler = errorHandlerProvider.get();
    }
  }
}
