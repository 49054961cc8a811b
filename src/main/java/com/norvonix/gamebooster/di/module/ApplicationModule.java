/*
 * Dagger module of singleton bindings built from one App: the App itself, its application context,
 * its default SharedPreferences, a single editor over those preferences and one RxBus. Under the
 * @Singleton scope each is created once for the component using this module.
 */
package com.norvonix.gamebooster.di.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norvonix.gamebooster.App;
import com.norvonix.gamebooster.utils.RxBus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Application-wide bindings. The preferences are the default shared preferences, the same file
 * that AppListAdapter, AppBoostActivity and SpUtils(Context) read.
 */
@Module
public class ApplicationModule {
    private App app;

    public ApplicationModule(App app) {
        this.app = app;
    }

    @Singleton
    @Provides
    App provideApplication() {
        return app;
    }

    @Singleton
    @Provides
    SharedPreferences providesSharedPreferences(App app) {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Singleton
    @Provides
    RxBus rxBus() {
        return new RxBus();
    }

    @Singleton
    @Provides
    Context provideAplicationContext() {
        return app.getApplicationContext();
    }

    @Singleton
    @Provides
    SharedPreferences.Editor provideEditor(SharedPreferences preferences) {
        // One Editor is shared by every injectee, so edits made through any holder stay pending
        // together until one of them commits or applies.
        return preferences.edit();
    }
}
