/*
 * Dagger factory that resolves the App through appProvider on each get and passes it to
 * providesSharedPreferences, throwing NullPointerException with the given message on a null
 * result. The preferences it yields are that App's default file, and any caching is left to a
 * wrapper.
 */
package com.norvonix.gamebooster.di.module;

import android.content.SharedPreferences;
import com.norvonix.gamebooster.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The initializer for method {@link ApplicationModule#providesSharedPreferences(App)}.
 */
public final class ApplicationModule_ProvidesSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ApplicationModule module;

  private final Provider<App> appProvider;

  public ApplicationModule_ProvidesSharedPreferencesFactory(ApplicationModule module, Provider<App> appProvider) {
    this.module = module;
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(
        module.providesSharedPreferences(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(ApplicationModule module, Provider<App> appProvider) {
    return new ApplicationModule_ProvidesSharedPreferencesFactory(module, appProvider);
  }
}
