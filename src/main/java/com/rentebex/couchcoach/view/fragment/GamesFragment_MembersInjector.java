package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dataStore and signInNavigator on a GamesFragment that already exists.
 */
public final class GamesFragment_MembersInjector implements MembersInjector<GamesFragment> {
  private final Provider<NetworkErrorHandler> dataProvider;

  private final Provider<Navigator> appHelperProvider;

  public GamesFragment_MembersInjector(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    // Assertions run only when enabled, so a null provider may get through and fail later at
    // get().
    assert dataProvider != null;
    this.dataProvider = dataProvider;  
    assert appHelperProvider != null;
    this.appHelperProvider = appHelperProvider;  
  }

  public static MembersInjector<GamesFragment> create(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    return new GamesFragment_MembersInjector(dataProvider, appHelperProvider);
  }

  @Override
  public void injectMembers(GamesFragment instance) {  
    // A null fragment fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.dataStore = dataProvider.get();  
      instance.signInNavigator = appHelperProvider.get();  
    }
  }  
}
