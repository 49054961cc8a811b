/*
 * Dagger factory for the shared-preferences Editor. Each get first pulls SharedPreferences from
 * preferencesProvider, then passes them to provideEditor, and throws NullPointerException if that
 * returns null. Because preferences.edit() makes a new editor each call, the single shared editor
 * depends on a scoped wrapper around this factory.
 */
package com.norvonix.gamebooster.di.module;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The initializer for method {@link ApplicationModule#provideEditor(SharedPreferences)}.
 */
public final class ApplicationModule_ProvideEditorFactory implements Factory<SharedPreferences.Editor> {
  private final ApplicationModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public ApplicationModule_ProvideEditorFactory(ApplicationModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPreferences.Editor get() {
    return Preconditions.checkNotNull(
        module.provideEditor(preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences.Editor> create(ApplicationModule module, Provider<SharedPreferences> preferencesProvider) {
    return new ApplicationModule_ProvideEditorFactory(module, preferencesProvider);
  }
}
