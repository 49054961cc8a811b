/*
 * Produces a ModeNotification by calling RootModule.provideModeNotification with a context taken
 * from the given provider. Each get() fetches the context and calls the module anew, and a null
 * result throws NullPointerException.
 */
package com.norvonix.gamebooster.rootbooster;

import android.content.Context;

import com.norvonix.gamebooster.notification.ModeNotification;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The initializer for method {@link RootModule#provideModeNotification(Context)}.
 */
public final class RootModule_ProvideModeNotificationFactory implements Factory<ModeNotification> {
  private final RootModule module;

  private final Provider<Context> contextProvider;

  public RootModule_ProvideModeNotificationFactory(
      RootModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ModeNotification get() {
    // The context is requested only here, at get() time, so the context provider need not be ready
    // when the factory is created.
    return Preconditions.checkNotNull(
        module.provideModeNotification(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ModeNotification> create(
      RootModule module, Provider<Context> contextProvider) {
    return new RootModule_ProvideModeNotificationFactory(module, contextProvider);
  }
}
