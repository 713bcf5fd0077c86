package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dataManager and tracker on a FacebookOrTwitterSignUpTypeFragment that already exists; the
 * tracker field gets the Navigator provider's value.
 */
public final class FacebookOrTwitterSignUpTypeFragment_MembersInjector implements MembersInjector<FacebookOrTwitterSignUpTypeFragment> {
  private final Provider<NetworkErrorHandler> dataProvider;

  private final Provider<Navigator> appHelperProvider;

  public FacebookOrTwitterSignUpTypeFragment_MembersInjector(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    // Assertions run only when enabled, so otherwise a null provider gets through and fails at
    // get().
    assert dataProvider != null;
    this.dataProvider = dataProvider;  
    assert appHelperProvider != null;
    this.appHelperProvider = appHelperProvider;  
  }

  public static MembersInjector<FacebookOrTwitterSignUpTypeFragment> create(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    return new FacebookOrTwitterSignUpTypeFragment_MembersInjector(dataProvider, appHelperProvider);
  }

  @Override
  public void injectMembers(FacebookOrTwitterSignUpTypeFragment instance) {  
    // A null fragment fails at once, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.dataManager = dataProvider.get();  
      instance.tracker = appHelperProvider.get();  
    }
  }  
}
