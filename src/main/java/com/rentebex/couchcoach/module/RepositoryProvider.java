package com.rentebex.couchcoach.module;

import com.rentebex.couchcoach.data.errors.NetworkErrorHandler;

/**
 * Supplies the NetworkErrorHandler from AppModule.provideRepository. A new one is created on every
 * b() call.
 */
public final class RepositoryProvider implements b.a.b_2<NetworkErrorHandler> {
  private final AppModule module;

  public RepositoryProvider(AppModule module) {  assert module != null;
    this.module = module;
  }

  @Override
  public NetworkErrorHandler b() {    
    return b.a.d_2.a(module.provideRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<NetworkErrorHandler> create(AppModule module) {  
    return new RepositoryProvider(module);
  }
}
