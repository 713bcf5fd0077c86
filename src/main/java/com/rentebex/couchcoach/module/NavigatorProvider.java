package com.rentebex.couchcoach.module;

import com.rentebex.couchcoach.navigation.Navigator;

/**
 * Each b() call asks the module again, so every call yields a new Navigator.
 */
public final class NavigatorProvider implements b.a.b_2<Navigator> {
  private final AppModule module;

  public NavigatorProvider(AppModule module) {  assert module != null;
    this.module = module;
  }

  @Override
  public Navigator b() {    
    return b.a.d_2.a(module.provideNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b.a.b_2<Navigator> create(AppModule module) {  
    return new NavigatorProvider(module);
  }
}
