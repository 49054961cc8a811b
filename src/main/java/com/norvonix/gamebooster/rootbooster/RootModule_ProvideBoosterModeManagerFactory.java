/*
 * Wraps RootModule.provideBoosterModeManager as a Factory. Every get() calls the module method
 * again, and a null result throws NullPointerException with the message below. Any caching is
 * added by the caller, as DaggerRootComponent does with DoubleCheck.
 */
package com.norvonix.gamebooster.rootbooster;

import com.norvonix.gamebooster.utils.BoosterModeManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The initializer for method {@link RootModule#provideBoosterModeManager()}.
 */
public final class RootModule_ProvideBoosterModeManagerFactory implements Factory<BoosterModeManager> {
  private final RootModule module;

  public RootModule_ProvideBoosterModeManagerFactory(RootModule module) {
    this.module = module;
  }

  @Override
  public BoosterModeManager get() {
    return Preconditions.checkNotNull(
        module.provideBoosterModeManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BoosterModeManager> create(RootModule module) {
    return new RootModule_ProvideBoosterModeManagerFactory(module);
  }
}
