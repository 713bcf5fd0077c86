/*
 * Gives an existing UserProfileFragment its NetworkErrorHandler through Dagger's MembersInjector
 * interface; the provider passed to create or the constructor is read on each injectMembers call.
 */
package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects a single field: errorHandler comes from the one provider.
 */
public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<NetworkErrorHandler> errorHandlerProvider;

  public UserProfileFragment_MembersInjector(Provider<NetworkErrorHandler> errorHandlerProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider is kept until injection
    // fails.
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;  
  }

  public static MembersInjector<UserProfileFragment> create(Provider<NetworkErrorHandler> errorHandlerProvider) {  
    return new UserProfileFragment_MembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {  
    // A null fragment throws NullPointerException at once, so the provider is never read for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.errorHandler = errorHandlerProvider.get();  
    }
  }  
}
