/*
 * Supplies a GamesFragment with a NetworkErrorHandler and a Navigator via Dagger's
 * MembersInjector; the providers are kept from construction and read again on every injectMembers
 * call.
 */
package com.rentebex.couchcoach.view.fragment;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;
import com.rentebex.couchcoach.navigation.Navigator;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets errorHandler and signInNavigator on a GamesFragment that already exists.
 */
public final class GamesFragment_MembersInjector implements MembersInjector<GamesFragment> {
  private final Provider<NetworkErrorHandler> errorHandlerProvider;

  private final Provider<Navigator> navigatorProvider;

  public GamesFragment_MembersInjector(Provider<NetworkErrorHandler> errorHandlerProvider, Provider<Navigator> navigatorProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider is stored and fails
    // later, at injection.
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;  
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;  
  }

  public static MembersInjector<GamesFragment> create(Provider<NetworkErrorHandler> errorHandlerProvider, Provider<Navigator> navigatorProvider) {  
    return new GamesFragment_MembersInjector(errorHandlerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(GamesFragment instance) {  
    // Null input throws NullPointerException at once, leaving both providers untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      instance.errorHandler = errorHandlerProvider.get();  
      // The Navigator is stored in signInNavigator; renaming that field breaks this assignment at
      // compile time.
      instance.signInNavigator = navigatorProvider.get();  
    }
  }  
}
