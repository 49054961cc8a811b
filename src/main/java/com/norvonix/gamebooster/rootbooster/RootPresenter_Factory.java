/*
 * Creates a RootPresenter from five providers: the view, SpUtils, RxBus, the mode manager and the
 * mode notification. It keeps no instance. Each get() pulls one value from every provider and
 * calls the constructor, so whether two presenters share a dependency depends only on whether that
 * provider caches. create is a static shortcut to the constructor.
 */
package com.norvonix.gamebooster.rootbooster;

import com.norvonix.gamebooster.notification.ModeNotification;
import com.norvonix.gamebooster.utils.BoosterModeManager;
import com.norvonix.gamebooster.utils.RxBus;
import com.norvonix.gamebooster.utils.SpUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootPresenter_Factory implements Factory<RootPresenter> {
  private final Provider<IRootView> viewProvider;

  private final Provider<SpUtils> spUtilsProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BoosterModeManager> boosterModeManagerProvider;

  private final Provider<ModeNotification> modeNotificationProvider;

  public RootPresenter_Factory(
      Provider<IRootView> viewProvider,
      Provider<SpUtils> spUtilsProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BoosterModeManager> boosterModeManagerProvider,
      Provider<ModeNotification> modeNotificationProvider) {
    this.viewProvider = viewProvider;
    this.spUtilsProvider = spUtilsProvider;
    this.rxBusProvider = rxBusProvider;
    this.boosterModeManagerProvider = boosterModeManagerProvider;
    this.modeNotificationProvider = modeNotificationProvider;
  }

  @Override
  public RootPresenter get() {
    // Arguments are read in the constructor's parameter order, so a change to RootPresenter's
    // signature means updating this list and every create caller, such as DaggerRootComponent.
    // There is no null check here, since a constructor cannot return null.
    return new RootPresenter(
        viewProvider.get(),
        spUtilsProvider.get(),
        rxBusProvider.get(),
        boosterModeManagerProvider.get(),
        modeNotificationProvider.get());
  }

  public static Factory<RootPresenter> create(
      Provider<IRootView> viewProvider,
      Provider<SpUtils> spUtilsProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BoosterModeManager> boosterModeManagerProvider,
      Provider<ModeNotification> modeNotificationProvider) {
    return new RootPresenter_Factory(
        viewProvider,
        spUtilsProvider,
        rxBusProvider,
        boosterModeManagerProvider,
        modeNotificationProvider);
  }
}
