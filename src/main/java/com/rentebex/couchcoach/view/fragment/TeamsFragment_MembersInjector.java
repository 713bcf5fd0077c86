package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the errorHandler and navigator fields on a TeamsFragment that already exists.
 */
public final class TeamsFragment_MembersInjector implements MembersInjector<TeamsFragment> {
  private final Provider<NetworkErrorHandler> dataProvider;

  private final Provider<Navigator> appHelperProvider;

  public TeamsFragment_MembersInjector(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    // Assertions run only when enabled; otherwise a null provider gets through and fails at get().
    assert dataProvider != null;
    this.dataProvider = dataProvider;  
    assert appHelperProvider != null;
    this.appHelperProvider = appHelperProvider;  
  }

  public static MembersInjector<TeamsFragment> create(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    return new TeamsFragment_MembersInjector(dataProvider, appHelperProvider);
  }

  @Override
  public void injectMembers(TeamsFragment instance) {  
    // A null fragment fails at once, with no provider asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.errorHandler = dataProvider.get();  
      instance.navigator = appHelperProvider.get();  
    }
  }  
}
