package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<NetworkErrorHandler> dataProvider;

  private final Provider<Navigator> appHelperProvider;

  public ChatFragment_MembersInjector(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    assert dataProvider != null;
    this.dataProvider = dataProvider;  
    assert appHelperProvider != null;
    this.appHelperProvider = appHelperProvider;  
  }

  public static MembersInjector<ChatFragment> create(Provider<NetworkErrorHandler> dataProvider, Provider<Navigator> appHelperProvider) {  
    return new ChatFragment_MembersInjector(dataProvider, appHelperProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.chatDataStore = dataProvider.get();  
      instance.signInNavigator = appHelperProvider.get();  
    }
  }  
}
