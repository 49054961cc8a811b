/*
 * Dagger implementation of ApplicationComponent. initialize wraps each ApplicationModule factory
 * in DoubleCheck, so each binding is created on its first get() and then reused for the life of
 * this component. The accessors only call get() on their provider, and inject fills App's members
 * from the shared preferences and editor providers. Providers are built in dependency order: App
 * before preferences, and preferences before the editor. Create an instance with
 * builder().applicationModule(module).build().
 */
package com.norvonix.gamebooster.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvonix.gamebooster.App;
import com.norvonix.gamebooster.App_MembersInjector;
import com.norvonix.gamebooster.di.module.ApplicationModule;
import com.norvonix.gamebooster.di.module.ApplicationModule_ProvideAplicationContextFactory;
import com.norvonix.gamebooster.di.module.ApplicationModule_ProvideApplicationFactory;
import com.norvonix.gamebooster.di.module.ApplicationModule_ProvideEditorFactory;
import com.norvonix.gamebooster.di.module.ApplicationModule_ProvidesSharedPreferencesFactory;
import com.norvonix.gamebooster.di.module.ApplicationModule_RxBusFactory;
import com.norvonix.gamebooster.utils.RxBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<SharedPreferences> providesSharedPreferencesProvider;

  private Provider<App> provideApplicationProvider;

  private Provider<RxBus> rxBusProvider;

  private Provider<Context> provideAplicationContextProvider;

  private Provider<SharedPreferences.Editor> provideEditorProvider;

  /**
   * Built from the preferences and editor providers, so injected App fields receive the same
   * singletons that pref() and edit() return.
   */
  private MembersInjector<App> appMembersInjector;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Must be assigned first, because the preferences factory below takes this provider as its
    // input.
    this.provideApplicationProvider =
        DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));
    this.providesSharedPreferencesProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvidesSharedPreferencesFactory.create(
                builder.applicationModule, provideApplicationProvider));
    this.rxBusProvider = DoubleCheck.provider(ApplicationModule_RxBusFactory.create(builder.applicationModule));
    this.provideAplicationContextProvider =
        DoubleCheck.provider(ApplicationModule_ProvideAplicationContextFactory.create(builder.applicationModule));
    // Built on the preferences singleton, so edit() returns a single editor tied to the same
    // preferences that pref() returns.
    this.provideEditorProvider =
        DoubleCheck.provider(
            ApplicationModule_ProvideEditorFactory.create(
                builder.applicationModule, providesSharedPreferencesProvider));
    this.appMembersInjector =
        App_MembersInjector.create(providesSharedPreferencesProvider, provideEditorProvider);
  }

  @Override
  public SharedPreferences pref() {
    return providesSharedPreferencesProvider.get();
  }

  @Override
  public App application() {
    return provideApplicationProvider.get();
  }

  @Override
  public RxBus rxBus() {
    return rxBusProvider.get();
  }

  @Override
  public Context context() {
    return provideAplicationContextProvider.get();
  }

  @Override
  public SharedPreferences.Editor edit() {
    return provideEditorProvider.get();
  }

  @Override
  public void inject(App app) {
    appMembersInjector.injectMembers(app);
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when applicationModule was never called, because every factory
     * in initialize needs the module.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // checkNotNull throws NullPointerException for a null module, so build() never sees a null
      // that was passed in explicitly.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
