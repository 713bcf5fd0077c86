package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects one field: dataManager comes from the single provider.
 */
public final class RantRespondFragmentMembersInjector implements MembersInjector<RantRespondFragment> {
  private final Provider<NetworkErrorHandler> dataProvider;

  public RantRespondFragmentMembersInjector(Provider<NetworkErrorHandler> dataProvider) {
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<RantRespondFragment> create(Provider<NetworkErrorHandler> dataProvider) {
    return new RantRespondFragmentMembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(RantRespondFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.dataManager = dataProvider.get();
    }
  }
}
