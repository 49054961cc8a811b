/*
 * Dagger component that fills AppFragment's injected fields. builder() collects an AppModule and
 * an ApplicationComponent, and build() rejects either one missing. initialize then chains
 * providers: the view from AppModule, cached after first use; the context and RxBus, fetched from
 * the application component on each get; and an AppPresenter factory over those three. inject
 * passes the fragment to a members injector that sets presenter and rxBus.
 */
package com.norvonix.gamebooster.app;

import android.content.Context;

import com.norvonix.gamebooster.di.component.ApplicationComponent;
import com.norvonix.gamebooster.utils.RxBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires AppFragment's dependencies from AppModule and ApplicationComponent. Create it only
 * through builder(), which requires both.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<IAppView> provideViewProvider;

  private Provider<Context> contextProvider;

  private Provider<RxBus> rxBusProvider;

  private Provider<AppPresenter> appPresenterProvider;

  private MembersInjector<AppFragment> appFragmentMembersInjector;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck memoises, so the first get calls provideView and every later get returns that
    // same view.
    this.provideViewProvider =
        DoubleCheck.provider(AppModule_ProvideViewFactory.create(builder.appModule));

    this.contextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent = builder.applicationComponent;

          @Override
          public Context get() {
            // A null context from the application component throws NullPointerException here with
            // this message rather than reaching AppPresenter.
            return Preconditions.checkNotNull(
                applicationComponent.context(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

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

    // Not wrapped in DoubleCheck, unlike the view provider, so presenter creation is left to
    // AppPresenter_Factory on each request.
    this.appPresenterProvider =
        AppPresenter_Factory.create(provideViewProvider, contextProvider, rxBusProvider);

    // rxBusProvider is shared, so the fragment's rxBus field and the presenter's RxBus both come
    // from applicationComponent.rxBus().
    this.appFragmentMembersInjector =
        AppFragment_MembersInjector.create(appPresenterProvider, rxBusProvider);
  }

  @Override
  public void inject(AppFragment fragment) {
    appFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private AppModule appModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public AppComponent build() {
      // Both checks run before construction, so initialize never reads a null module or component
      // from the builder.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // The setters reject null at once, so build can only find a value missing when its setter
      // was never called.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
