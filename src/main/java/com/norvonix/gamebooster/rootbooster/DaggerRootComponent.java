/*
 * Builds the object graph for RootFragment. Builder requires a RootModule and an
 * ApplicationComponent, and initialize then wires providers in dependency order, each later one
 * taking earlier ones as inputs. inject hands the fragment to the members injector built last.
 * Providers wrapped in DoubleCheck hand out one shared instance per component, while those reading
 * from ApplicationComponent call it on every request.
 */
package com.norvonix.gamebooster.rootbooster;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvonix.gamebooster.di.component.ApplicationComponent;
import com.norvonix.gamebooster.notification.ModeNotification;
import com.norvonix.gamebooster.utils.BoosterModeManager;
import com.norvonix.gamebooster.utils.RxBus;
import com.norvonix.gamebooster.utils.SpUtils;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRootComponent implements RootComponent {
  private Provider<IRootView> provideViewProvider;

  private Provider<SharedPreferences> prefProvider;

  private Provider<SharedPreferences.Editor> editProvider;

  private Provider<SpUtils> provideSpUtilsProvider;

  private Provider<RxBus> rxBusProvider;

  private Provider<BoosterModeManager> provideBoosterModeManagerProvider;

  private Provider<Context> contextProvider;

  private Provider<ModeNotification> provideModeNotificationProvider;

  private Provider<RootPresenter> rootPresenterProvider;

  private MembersInjector<RootFragment> rootFragmentMembersInjector;

  private DaggerRootComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The view comes from RootModule and is cached, so every consumer of IRootView in this
    // component gets the same object.
    this.provideViewProvider =
        DoubleCheck.provider(RootModule_ProvideViewFactory.create(builder.rootModule));

    // Not cached here: each get() asks the ApplicationComponent again, and a null reply throws
    // NullPointerException with the message below instead of being passed on.
    this.prefProvider =
        new Factory<SharedPreferences>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public SharedPreferences get() {
            return Preconditions.checkNotNull(
                applicationComponent.pref(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.editProvider =
        new Factory<SharedPreferences.Editor>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public SharedPreferences.Editor get() {
            return Preconditions.checkNotNull(
                applicationComponent.edit(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Must come after prefProvider and editProvider, because the SpUtils factory captures both,
    // and assigning it earlier would capture null providers.
    this.provideSpUtilsProvider =
        DoubleCheck.provider(
            RootModule_ProvideSpUtilsFactory.create(
                builder.rootModule, prefProvider, editProvider));

    this.rxBusProvider =
        new Factory<RxBus>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public RxBus get() {
            return Preconditions.checkNotNull(
                applicationComponent.rxBus(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideBoosterModeManagerProvider =
        DoubleCheck.provider(
            RootModule_ProvideBoosterModeManagerFactory.create(builder.rootModule));

    this.contextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // contextProvider has to exist before this line. The cached ModeNotification is built from the
    // first context it returns.
    this.provideModeNotificationProvider =
        DoubleCheck.provider(
            RootModule_ProvideModeNotificationFactory.create(builder.rootModule, contextProvider));

    // Not wrapped in DoubleCheck, so each request yields a new RootPresenter, though it receives
    // the cached view, SpUtils, mode manager and notification.
    this.rootPresenterProvider =
        RootPresenter_Factory.create(
            provideViewProvider,
            provideSpUtilsProvider,
            rxBusProvider,
            provideBoosterModeManagerProvider,
            provideModeNotificationProvider);

    // The fragment's SpUtils is the same cached instance the presenter gets, so both go through
    // one object.
    this.rootFragmentMembersInjector =
        RootFragment_MembersInjector.create(
            rootPresenterProvider, provideSpUtilsProvider, rxBusProvider);
  }

  @Override
  public void inject(RootFragment fragment) {
    // Sets presenter, dataManager and rxBus on the fragment, and a null fragment throws
    // NullPointerException.
    rootFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private RootModule rootModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Both dependencies are checked here, so a missing one fails at build time with
     * IllegalStateException rather than later during injection.
     */
    public RootComponent build() {
      if (rootModule == null) {
        throw new IllegalStateException(RootModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRootComponent(this);
    }

    /**
     * Passing null throws NullPointerException at once.
     */
    public Builder rootModule(RootModule rootModule) {
      this.rootModule = Preconditions.checkNotNull(rootModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
