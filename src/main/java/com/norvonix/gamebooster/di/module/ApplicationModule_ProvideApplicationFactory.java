/*
 * Dagger factory that returns the module's App on every get and throws NullPointerException with
 * the given message if provideApplication returns null; it keeps no instance of its own.
 */
package com.norvonix.gamebooster.di.module;

import com.norvonix.gamebooster.App;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The initializer for method {@link ApplicationModule#provideApplication()}.
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<App> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public App get() {
    return Preconditions.checkNotNull(
        module.provideApplication(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<App> create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }
}
