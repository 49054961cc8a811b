/*
 * Fills the preferences and editor fields of an App from two providers. create wraps both
 * providers in an injector whose injectMembers calls get on each provider once per call and
 * assigns the results. The static injectPreferences and injectEditor helpers set one field each
 * from a caller-supplied provider.
 */
package com.norvonix.gamebooster;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SharedPreferences.Editor> editorProvider;

  public App_MembersInjector(
      Provider<SharedPreferences> preferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    this.preferencesProvider = preferencesProvider;
    this.editorProvider = editorProvider;
  }

  public static MembersInjector<App> create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    return new App_MembersInjector(preferencesProvider, editorProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // A null App is rejected here, before either provider is asked for a value, so the failure
    // carries this message instead of surfacing at a field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
    instance.editor = editorProvider.get();
  }

  public static void injectPreferences(
      App instance, Provider<SharedPreferences> preferencesProvider) {
    // This helper has no null check, so a null instance fails at this assignment, after get has
    // already run.
    instance.preferences = preferencesProvider.get();
  }

  public static void injectEditor(
      App instance, Provider<SharedPreferences.Editor> editorProvider) {
    instance.editor = editorProvider.get();
  }
}
