package com.rentebex.couchcoach.module;

import com.rentebex.couchcoach.data.preferences.PreferenceStore;

/**
 * Each b() call asks the module again, so every call yields a new PreferenceStore over the
 * application context.
 */
public final class StorageProvider implements b.a.b_2<PreferenceStore> {
  private final AppModule module;

  public StorageProvider(AppModule module) {  assert module != null;
    this.module = module;
  }

  @Override
  public PreferenceStore b() {    
    return b.a.d_2.a(module.provideStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<PreferenceStore> create(AppModule module) {  
    return new StorageProvider(module);
  }
}
