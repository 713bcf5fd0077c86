/*
 * Connects a PasswordRecoveryTypeFragment to a NetworkErrorHandler and a Navigator through
 * Dagger's MembersInjector: construction stores the providers, and injectMembers assigns what they
 * yield to the fragment's fields.
 */
package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets errorHandler and navigator on a PasswordRecoveryTypeFragment that already exists.
 */
public final class PasswordRecoveryTypeFragment_MembersInjector implements MembersInjector<PasswordRecoveryTypeFragment> {
  private final Provider<NetworkErrorHandler> errorHandlerProvider;

  private final Provider<Navigator> navigatorProvider;

  public PasswordRecoveryTypeFragment_MembersInjector(Provider<NetworkErrorHandler> errorHandlerProvider, Provider<Navigator> navigatorProvider) {  
    // These asserts are checked only when assertions are enabled; otherwise a null provider
    // surfaces as a NullPointerException on the first get call.
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;  
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;  
  }

  public static MembersInjector<PasswordRecoveryTypeFragment> create(Provider<NetworkErrorHandler> errorHandlerProvider, Provider<Navigator> navigatorProvider) {  
    return new PasswordRecoveryTypeFragment_MembersInjector(errorHandlerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(PasswordRecoveryTypeFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // errorHandler is assigned before navigator; if this first provider throws, neither field of
      // the fragment is changed.
      instance.errorHandler = errorHandlerProvider.get();  
      instance.navigator = navigatorProvider.get();  
    }
  }  
}
