/*
 * Dagger factory that returns the IAppView held by an AppModule and throws NullPointerException
 * with the given message if provideView returns null; DaggerAppComponent wraps it in DoubleCheck,
 * so it runs once per component.
 */
package com.norvonix.gamebooster.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The initializer for method {@link AppModule#provideView()}.
 */
public final class AppModule_ProvideViewFactory implements Factory<IAppView> {
  private final AppModule module;

  public AppModule_ProvideViewFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IAppView get() {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IAppView> create(AppModule module) {
    return new AppModule_ProvideViewFactory(module);
  }
}
