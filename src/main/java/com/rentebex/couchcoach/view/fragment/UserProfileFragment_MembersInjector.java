package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects a single field: repository comes from the one provider.
 */
public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<NetworkErrorHandler> dataProvider;

  public UserProfileFragment_MembersInjector(Provider<NetworkErrorHandler> dataProvider) {  
    // Without assertions enabled, a null provider gets through and fails only when get() is
    // called.
    assert dataProvider != null;
    this.dataProvider = dataProvider;  
  }

  public static MembersInjector<UserProfileFragment> create(Provider<NetworkErrorHandler> dataProvider) {  
    return new UserProfileFragment_MembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {  
    // A null fragment is rejected before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.repository = dataProvider.get();  
    }
  }  
}
