package com.norvonix.gamebooster.rootbooster;

import com.norvonix.gamebooster.di.component.ApplicationComponent;
import com.norvonix.gamebooster.di.scope.FragmentScope;

import dagger.Component;

/**
 * This interface is the Dagger Component used for Root
 */
@FragmentScope
@Component(dependencies = ApplicationComponent.class, modules = RootModule.class)
public interface RootComponent {

    /**
     * Fills the fragment's presenter, dataManager and rxBus fields. Call this before any of them
     * is used.
     */
    void inject(RootFragment fragment);
}
