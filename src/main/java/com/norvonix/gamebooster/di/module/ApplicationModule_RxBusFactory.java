/*
 * Dagger factory whose every get calls rxBus(), which constructs a new RxBus; a single bus shared
 * app-wide therefore depends on the singleton wrapper around this factory.
 */
package com.norvonix.gamebooster.di.module;

import com.norvonix.gamebooster.utils.RxBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The initializer for method {@link ApplicationModule#rxBus()}.
 */
public final class ApplicationModule_RxBusFactory implements Factory<RxBus> {
  private final ApplicationModule module;

  public ApplicationModule_RxBusFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public RxBus get() {
    return Preconditions.checkNotNull(
        module.rxBus(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxBus> create(ApplicationModule module) {
    return new ApplicationModule_RxBusFactory(module);
  }
}
