package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dataStore and navigator on a PasswordResetTypeFragment that already exists, reading each
 * provider once per call.
 */
public final class PasswordResetTypeFragment_MembersInjector implements MembersInjector<PasswordResetTypeFragment> {
  private final Provider<NetworkErrorHandler> dataProvider;

  private final Provider<Navigator> appHelperProvider;

  public PasswordResetTypeFragment_MembersInjector(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    // Assertions run only when enabled, so a null provider may get through and fail later at
    // get().
    assert dataProvider != null;
    this.dataProvider = dataProvider;  
    assert appHelperProvider != null;
    this.appHelperProvider = appHelperProvider;  
  }

  public static MembersInjector<PasswordResetTypeFragment> create(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    return new PasswordResetTypeFragment_MembersInjector(dataProvider, appHelperProvider);
  }

  @Override
  public void injectMembers(PasswordResetTypeFragment instance) {  
    // A null fragment fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.dataStore = dataProvider.get();  
      instance.navigator = appHelperProvider.get();  
    }
  }  
}
