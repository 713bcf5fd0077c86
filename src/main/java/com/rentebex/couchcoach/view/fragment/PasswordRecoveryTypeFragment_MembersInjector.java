package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dataManager and session on a PasswordRecoveryTypeFragment that already exists; session gets
 * the Navigator provider's value.
 */
public final class PasswordRecoveryTypeFragment_MembersInjector implements MembersInjector<PasswordRecoveryTypeFragment> {
  private final Provider<NetworkErrorHandler> dataProvider;

  private final Provider<Navigator> appHelperProvider;

  public PasswordRecoveryTypeFragment_MembersInjector(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    // Assertions run only when enabled, so a null provider may get through and fail later at
    // get().
    assert dataProvider != null;
    this.dataProvider = dataProvider;  
    assert appHelperProvider != null;
    this.appHelperProvider = appHelperProvider;  
  }

  public static MembersInjector<PasswordRecoveryTypeFragment> create(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    return new PasswordRecoveryTypeFragment_MembersInjector(dataProvider, appHelperProvider);
  }

  @Override
  public void injectMembers(PasswordRecoveryTypeFragment instance) {  
    // A null fragment fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.dataManager = dataProvider.get();  
      instance.session = appHelperProvider.get();  
    }
  }  
}
