/*
 * Fills the errorHandler and navigator fields of a RegistrationTypeFragment after it has been
 * built, through Dagger's MembersInjector; create and the constructor keep the two providers, and
 * each injectMembers call reads each one once.
 */
package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RegistrationTypeFragment_MembersInjector implements MembersInjector<RegistrationTypeFragment> {
  private final Provider<NetworkErrorHandler> errorHandlerProvider;

  private final Provider<Navigator> navigatorProvider;

  public RegistrationTypeFragment_MembersInjector(Provider<NetworkErrorHandler> errorHandlerProvider, Provider<Navigator> navigatorProvider) {  
    // The asserts only fire when assertions are enabled; otherwise a null provider is accepted and
    // fails later, on injection.
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;  
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;  
  }

  public static MembersInjector<RegistrationTypeFragment> create(Provider<NetworkErrorHandler> errorHandlerProvider, Provider<Navigator> navigatorProvider) {  
    return new RegistrationTypeFragment_MembersInjector(errorHandlerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(RegistrationTypeFragment instance) {  
    // A null fragment throws before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.errorHandler = errorHandlerProvider.get();  
      instance.navigator = navigatorProvider.get();  
    }
  }  
}
