/*
 * Dagger factory that builds AppPresenter from a view, a Context and an RxBus, each taken from its
 * provider.
 */
package com.norvonix.gamebooster.app;

import android.content.Context;

import com.norvonix.gamebooster.utils.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class AppPresenter_Factory implements Factory<AppPresenter> {
  private final Provider<IAppView> viewProvider;
  private final Provider<Context> contextProvider;
  private final Provider<RxBus> rxBusProvider;

  public AppPresenter_Factory(Provider<IAppView> viewProvider, Provider<Context> contextProvider, Provider<RxBus> rxBusProvider) {  
    this.viewProvider = viewProvider;
    this.contextProvider = contextProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public AppPresenter get() {  
    // Every get() builds a new presenter, so any reuse depends on how the component wraps this
    // factory.
    return new AppPresenter(viewProvider.get(), contextProvider.get(), rxBusProvider.get());
  }

  /**
   * Works like the constructor: the providers are only stored here and are not called until get().
   */
  public static Factory<AppPresenter> create(Provider<IAppView> viewProvider, Provider<Context> contextProvider, Provider<RxBus> rxBusProvider) {
    return new AppPresenter_Factory(viewProvider, contextProvider, rxBusProvider);
  }
}
