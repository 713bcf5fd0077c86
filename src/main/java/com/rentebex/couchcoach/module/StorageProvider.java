package com.rentebex.couchcoach.module;

import com.rentebex.couchcoach.data.preferences.PreferenceStore;

/**
 * Each get() call asks the module again, so every call yields a new PreferenceStore over the
 * application context.
 */
public final class StorageProvider implements dagger.internal.Factory<PreferenceStore> {
  private final AppModule module;

  public StorageProvider(AppModule module) {  assert module != null;
    this.module = module;
  }

  @Override
  public PreferenceStore get() {    
    return dagger.internal.Preconditions.checkNotNull(module.provideStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<PreferenceStore> create(AppModule module) {  
    return new StorageProvider(module);
  }
}
