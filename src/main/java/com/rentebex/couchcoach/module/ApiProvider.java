/*
 * Dagger factory that hands out the CouchCoachApi made by AppModule.provideApi, failing with a
 * NullPointerException if that method returns null.
 */
package com.rentebex.couchcoach.module;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

/**
 * Each get() call rebuilds the HTTP client, cache and REST adapter through AppModule.provideApi.
 */
public final class ApiProvider implements dagger.internal.Factory<CouchCoachApi> {
  private final AppModule module;

  /**
   * The assert runs only when assertions are enabled; otherwise a null module is kept and fails on
   * the first get().
   */
  public ApiProvider(AppModule module) {  assert module != null;
    this.module = module;
  }

  @Override
  public CouchCoachApi get() {    
    return dagger.internal.Preconditions.checkNotNull(module.provideApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<CouchCoachApi> create(AppModule module) {  
    return new ApiProvider(module);
  }
}
