/*
 * Dagger component that injects AppFragment from AppModule's fragment-scoped bindings plus those
 * ApplicationComponent exposes.
 */
package com.norvonix.gamebooster.app;

import com.norvonix.gamebooster.di.component.ApplicationComponent;
import com.norvonix.gamebooster.di.scope.FragmentScope;

import dagger.Component;

@FragmentScope
@Component(dependencies = ApplicationComponent.class,modules = {
        AppModule.class})
public interface AppComponent {
    void inject(AppFragment fragment);

}
