package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the repository and navigator fields on a TeamsLeaguesFragment that already exists.
 */
public final class TeamsLeaguesFragment_MembersInjector implements MembersInjector<TeamsLeaguesFragment> {
  private final Provider<NetworkErrorHandler> dataProvider;

  private final Provider<Navigator> appHelperProvider;

  public TeamsLeaguesFragment_MembersInjector(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    // Assertions run only when enabled, so a null provider may get through and fail later at
    // get().
    assert dataProvider != null;
    this.dataProvider = dataProvider;  
    assert appHelperProvider != null;
    this.appHelperProvider = appHelperProvider;  
  }

  public static MembersInjector<TeamsLeaguesFragment> create(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    return new TeamsLeaguesFragment_MembersInjector(dataProvider, appHelperProvider);
  }

  @Override
  public void injectMembers(TeamsLeaguesFragment instance) {  
    // A null fragment fails before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.repository = dataProvider.get();  
      instance.navigator = appHelperProvider.get();  
    }
  }  
}
