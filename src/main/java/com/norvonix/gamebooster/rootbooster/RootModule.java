/*
 * Dagger module for the booster modes screen. It provides the IRootView it was built with, an
 * SpUtils over the shared preferences and editor, a BoosterModeManager and a ModeNotification over
 * the context, and fragment scope gives one instance of each per component.
 */
package com.norvonix.gamebooster.rootbooster;

import android.content.Context;
import android.content.SharedPreferences;

import com.norvonix.gamebooster.di.scope.FragmentScope;
import com.norvonix.gamebooster.notification.ModeNotification;
import com.norvonix.gamebooster.utils.BoosterModeManager;
import com.norvonix.gamebooster.utils.SpUtils;

import dagger.Module;
import dagger.Provides;

@Module
public class RootModule {
    private IRootView view;

    public RootModule(IRootView view) {
        this.view = view;
    }

    @FragmentScope
    @Provides
    IRootView provideView() {
        return view;
    }

    @FragmentScope
    @Provides
    SpUtils provideSpUtils(SharedPreferences preferences, SharedPreferences.Editor editor) {
        return new SpUtils(preferences, editor);
    }

    @FragmentScope
    @Provides
    BoosterModeManager provideBoosterModeManager() {
        // Separate instances across components still share one mode, because BoosterModeManager
        // keeps it in a static field.
        return new BoosterModeManager();
    }

    @FragmentScope
    @Provides
    ModeNotification provideModeNotification(Context context) {
        return new ModeNotification(context);
    }
}
