/*
 * Produces SpUtils by passing RootModule.provideSpUtils a SharedPreferences and an Editor, both
 * fetched from providers when get() runs. No instance is kept here, so each get() builds anew. A
 * null from the module throws NullPointerException with the message below.
 */
package com.norvonix.gamebooster.rootbooster;

import android.content.SharedPreferences;

import com.norvonix.gamebooster.utils.SpUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The initializer for method {@link RootModule#provideSpUtils(SharedPreferences, SharedPreferences.Editor)}.
 */
public final class RootModule_ProvideSpUtilsFactory implements Factory<SpUtils> {
  private final RootModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SharedPreferences.Editor> editorProvider;

  public RootModule_ProvideSpUtilsFactory(
      RootModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.editorProvider = editorProvider;
  }

  @Override
  public SpUtils get() {
    return Preconditions.checkNotNull(
        module.provideSpUtils(preferencesProvider.get(), editorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpUtils> create(
      RootModule module,
      Provider<SharedPreferences> preferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    return new RootModule_ProvideSpUtilsFactory(module, preferencesProvider, editorProvider);
  }
}
