/*
 * Fills AppFragment's presenter and rxBus fields by pulling one instance from each stored
 * provider. Because the fields are assigned directly, they cannot be private.
 */
package com.norvonix.gamebooster.app;

import com.norvonix.gamebooster.utils.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class AppFragment_MembersInjector implements MembersInjector<AppFragment> {
  private final Provider<AppPresenter> presenterProvider;
  private final Provider<RxBus> rxBusProvider;

  public AppFragment_MembersInjector(Provider<AppPresenter> presenterProvider, Provider<RxBus> rxBusProvider) {  
    this.presenterProvider = presenterProvider;
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<AppFragment> create(Provider<AppPresenter> presenterProvider, Provider<RxBus> rxBusProvider) {
      return new AppFragment_MembersInjector(presenterProvider, rxBusProvider);
  }

  @Override
  public void injectMembers(AppFragment instance) {
    // Rejects a null fragment before either provider is asked, so no presenter is built for
    // nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the providers again, so whether the fragment gets a fresh or shared
    // object depends on how they are scoped.
    instance.presenter = presenterProvider.get();
    instance.rxBus = rxBusProvider.get();
  }

  /**
   * These static helpers set a single field and skip injectMembers' null check.
   */
  public static void injectPresenter(AppFragment instance, Provider<AppPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectRxBus(AppFragment instance, Provider<RxBus> rxBusProvider) {
    instance.rxBus = rxBusProvider.get();
  }
}
