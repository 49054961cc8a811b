/*
 * Singleton-scoped Dagger component built from ApplicationModule; exposes SharedPreferences, its
 * editor, App, Context and RxBus, and injects App's members.
 */
package com.norvonix.gamebooster.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvonix.gamebooster.App;
import com.norvonix.gamebooster.di.module.ApplicationModule;
import com.norvonix.gamebooster.utils.RxBus;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    void inject(App app);

    SharedPreferences pref();

    App application();

    RxBus rxBus();

    Context context();

    SharedPreferences.Editor edit();

}
