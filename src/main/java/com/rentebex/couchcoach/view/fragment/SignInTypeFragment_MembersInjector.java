/*
 * Injects a NetworkErrorHandler and a Navigator into the errorHandler and navigator fields of an
 * existing SignInTypeFragment using Dagger's MembersInjector; the providers are stored at
 * construction and read on every injectMembers call.
 */
package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SignInTypeFragment_MembersInjector implements MembersInjector<SignInTypeFragment> {
  private final Provider<NetworkErrorHandler> errorHandlerProvider;

  private final Provider<Navigator> navigatorProvider;

  public SignInTypeFragment_MembersInjector(Provider<NetworkErrorHandler> errorHandlerProvider, Provider<Navigator> navigatorProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider is kept and fails with a
    // NullPointerException when injection runs.
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;  
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;  
  }

  public static MembersInjector<SignInTypeFragment> create(Provider<NetworkErrorHandler> errorHandlerProvider, Provider<Navigator> navigatorProvider) {  
    return new SignInTypeFragment_MembersInjector(errorHandlerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(SignInTypeFragment instance) {  
    // Null is rejected before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.errorHandler = errorHandlerProvider.get();  
      instance.navigator = navigatorProvider.get();  
    }
  }  
}
