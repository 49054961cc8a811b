/*
 * Dagger factory that calls provideAplicationContext on every get and throws NullPointerException
 * with the given message if it returns null. It caches nothing itself, so handing out one context
 * object relies on a scoped wrapper around it.
 */
package com.norvonix.gamebooster.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The initializer for method {@link ApplicationModule#provideAplicationContext()}.
 */
public final class ApplicationModule_ProvideAplicationContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAplicationContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideAplicationContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule module) {
    return new ApplicationModule_ProvideAplicationContextFactory(module);
  }
}
