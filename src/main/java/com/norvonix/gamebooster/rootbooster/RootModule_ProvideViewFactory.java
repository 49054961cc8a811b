/*
 * Dagger factory that returns the IRootView held by a RootModule and throws NullPointerException
 * with the given message if provideView returns null; it keeps no instance itself.
 */
package com.norvonix.gamebooster.rootbooster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The initializer for method {@link RootModule#provideView()}.
 */
public final class RootModule_ProvideViewFactory implements Factory<IRootView> {
  private final RootModule module;

  public RootModule_ProvideViewFactory(RootModule module) {
    this.module = module;
  }

  @Override
  public IRootView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRootView> create(RootModule module) {
    return new RootModule_ProvideViewFactory(module);
  }
}
