/*
 * Fills RootFragment's presenter, dataManager and rxBus fields from three providers. injectMembers
 * sets all three and rejects a null fragment. The static inject methods set one field each with no
 * null check, so a null fragment there fails on the field write. Each call pulls a value from its
 * provider, and that value is a shared instance only when the provider caches.
 */
package com.norvonix.gamebooster.rootbooster;

import com.norvonix.gamebooster.utils.RxBus;
import com.norvonix.gamebooster.utils.SpUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RootFragment_MembersInjector implements MembersInjector<RootFragment> {
  private final Provider<RootPresenter> presenterProvider;

  private final Provider<SpUtils> dataManagerProvider;

  private final Provider<RxBus> rxBusProvider;

  public RootFragment_MembersInjector(
      Provider<RootPresenter> presenterProvider,
      Provider<SpUtils> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    this.presenterProvider = presenterProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.rxBusProvider = rxBusProvider;
  }

  public static MembersInjector<RootFragment> create(
      Provider<RootPresenter> presenterProvider,
      Provider<SpUtils> dataManagerProvider,
      Provider<RxBus> rxBusProvider) {
    return new RootFragment_MembersInjector(presenterProvider, dataManagerProvider, rxBusProvider);
  }

  @Override
  public void injectMembers(RootFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order, so a provider that throws leaves the later fields unset.
    instance.presenter = presenterProvider.get();
    instance.dataManager = dataManagerProvider.get();
    instance.rxBus = rxBusProvider.get();
  }

  public static void injectPresenter(
      RootFragment instance, Provider<RootPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectDataManager(
      RootFragment instance, Provider<SpUtils> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectRxBus(RootFragment instance, Provider<RxBus> rxBusProvider) {
    instance.rxBus = rxBusProvider.get();
  }
}
