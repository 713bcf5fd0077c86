package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects one field: repository comes from the single provider.
 */
public final class RantRespondNotificationFragmentMembersInjector implements MembersInjector<RantRespondNotificationFragment> {
  private final Provider<NetworkErrorHandler> dataProvider;

  public RantRespondNotificationFragmentMembersInjector(Provider<NetworkErrorHandler> dataProvider) {
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<RantRespondNotificationFragment> create(Provider<NetworkErrorHandler> dataProvider) {
    return new RantRespondNotificationFragmentMembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(RantRespondNotificationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.repository = dataProvider.get();
    }
  }
}
