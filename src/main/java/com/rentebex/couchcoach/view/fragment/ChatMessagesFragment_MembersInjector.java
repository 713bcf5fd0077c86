package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects one field: dataManager comes from the single provider.
 */
public final class ChatMessagesFragment_MembersInjector implements MembersInjector<ChatMessagesFragment> {
  private final Provider<NetworkErrorHandler> dataProvider;

  public ChatMessagesFragment_MembersInjector(Provider<NetworkErrorHandler> dataProvider) {  
    // Without assertions enabled, a null provider gets through and fails only when get() is
    // called.
    assert dataProvider != null;
    this.dataProvider = dataProvider;  
  }

  public static MembersInjector<ChatMessagesFragment> create(Provider<NetworkErrorHandler> dataProvider) {  
    return new ChatMessagesFragment_MembersInjector(dataProvider);
  }

  @Override
  public void injectMembers(ChatMessagesFragment instance) {  
    // A null fragment is rejected before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.dataManager = dataProvider.get();  
    }
  }  
}
