package com.rentebex.couchcoach.module;

import com.rentebex.couchcoach.data.net.CouchCoachApi;

/**
 * Each b() call rebuilds the HTTP client, cache and REST adapter through AppModule.provideApi.
 */
public final class ApiProvider implements b.a.b_2<CouchCoachApi> {
  private final AppModule module;

  public ApiProvider(AppModule module) {  assert module != null;
    this.module = module;
  }

  @Override
  public CouchCoachApi b() {    
    return b.a.d_2.a(module.provideApi(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<CouchCoachApi> create(AppModule module) {  
    return new ApiProvider(module);
  }
}
