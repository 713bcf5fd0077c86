/*
 * Dagger factory for NetworkErrorHandler: each get() delegates to the AppModule method and throws
 * a NullPointerException with the given message if that method returns null.
 */
package com.rentebex.couchcoach.module;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;

/**
 * Supplies the NetworkErrorHandler from AppModule.provideNetworkErrorHandler. A new one is created
 * on every get() call.
 */
public final class NetworkErrorHandlerProvider implements dagger.internal.Factory<NetworkErrorHandler> {
  private final AppModule module;

  /**
   * The assert checks only when assertions are enabled. Otherwise a null module fails at the first
   * get().
   */
  public NetworkErrorHandlerProvider(AppModule module) {  assert module != null;
    this.module = module;
  }

  @Override
  public NetworkErrorHandler get() {    
    return dagger.internal.Preconditions.checkNotNull(module.provideNetworkErrorHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<NetworkErrorHandler> create(AppModule module) {  
    return new NetworkErrorHandlerProvider(module);
  }
}
