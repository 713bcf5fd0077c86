/*
 * Wires a NetworkErrorHandler and a Navigator into a FacebookOrTwitterSignUpTypeFragment through
 * Dagger's MembersInjector: the static create stores the two providers, and injectMembers reads
 * them when the fragment is to be filled.
 */
package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets errorHandler and navigator on a FacebookOrTwitterSignUpTypeFragment that already exists.
 */
public final class FacebookOrTwitterSignUpTypeFragment_MembersInjector implements MembersInjector<FacebookOrTwitterSignUpTypeFragment> {
  private final Provider<NetworkErrorHandler> errorHandlerProvider;

  private final Provider<Navigator> navigatorProvider;

  public FacebookOrTwitterSignUpTypeFragment_MembersInjector(Provider<NetworkErrorHandler> errorHandlerProvider, Provider<Navigator> navigatorProvider) {  
    // Asserts only run when assertions are enabled; without them a null provider is stored and the
    // failure moves to injectMembers.
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;  
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;  
  }

  public static MembersInjector<FacebookOrTwitterSignUpTypeFragment> create(Provider<NetworkErrorHandler> errorHandlerProvider, Provider<Navigator> navigatorProvider) {  
    return new FacebookOrTwitterSignUpTypeFragment_MembersInjector(errorHandlerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(FacebookOrTwitterSignUpTypeFragment instance) {  
    // A null fragment is rejected before either provider is read, so no provider work happens for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.errorHandler = errorHandlerProvider.get();  
      instance.navigator = navigatorProvider.get();  
    }
  }  
}
