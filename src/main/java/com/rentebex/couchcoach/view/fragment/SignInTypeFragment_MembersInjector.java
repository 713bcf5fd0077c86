package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the errorHandler and navigator fields on a SignInTypeFragment that already exists.
 */
public final class SignInTypeFragment_MembersInjector implements MembersInjector<SignInTypeFragment> {
  private final Provider<NetworkErrorHandler> dataProvider;

  private final Provider<Navigator> appHelperProvider;

  public SignInTypeFragment_MembersInjector(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    // Java assertions are off unless enabled, so a null provider may get through and fail only at
    // get().
    assert dataProvider != null;
    this.dataProvider = dataProvider;  
    assert appHelperProvider != null;
    this.appHelperProvider = appHelperProvider;  
  }

  public static MembersInjector<SignInTypeFragment> create(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    return new SignInTypeFragment_MembersInjector(dataProvider, appHelperProvider);
  }

  @Override
  public void injectMembers(SignInTypeFragment instance) {  
    // A null target is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.errorHandler = dataProvider.get();  
      instance.navigator = appHelperProvider.get();  
    }
  }  
}
