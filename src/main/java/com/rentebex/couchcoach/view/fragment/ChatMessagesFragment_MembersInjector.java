/*
 * Lets an already built ChatMessagesFragment receive its NetworkErrorHandler through Dagger's
 * MembersInjector interface: the provider is stored once, then read on each injectMembers call.
 */
package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects one field: errorHandler comes from the single provider.
 */
public final class ChatMessagesFragment_MembersInjector implements MembersInjector<ChatMessagesFragment> {
  private final Provider<NetworkErrorHandler> errorHandlerProvider;

  public ChatMessagesFragment_MembersInjector(Provider<NetworkErrorHandler> errorHandlerProvider) {  
    // The assert only runs when assertions are enabled; otherwise a null provider is kept and
    // fails with a NullPointerException at the first injection.
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;  
  }

  public static MembersInjector<ChatMessagesFragment> create(Provider<NetworkErrorHandler> errorHandlerProvider) {  
    return new ChatMessagesFragment_MembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(ChatMessagesFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.errorHandler = errorHandlerProvider.get();  
    }
  }  
}
