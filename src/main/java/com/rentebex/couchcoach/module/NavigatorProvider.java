package com.rentebex.couchcoach.module;

import com.rentebex.couchcoach.navigation.Navigator;

/**
 * Each get() call asks the module again, so every call yields a new Navigator.
 */
public final class NavigatorProvider implements dagger.internal.Factory<Navigator> {
  private final AppModule module;

  public NavigatorProvider(AppModule module) {  assert module != null;
    this.module = module;
  }

  @Override
  public Navigator get() {    
    return dagger.internal.Preconditions.checkNotNull(module.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Navigator> create(AppModule module) {  
    return new NavigatorProvider(module);
  }
}
