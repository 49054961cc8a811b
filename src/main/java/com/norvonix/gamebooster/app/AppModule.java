/*
 * Dagger module that gives the IAppView passed to its constructor to the fragment-scoped graph.
 */
package com.norvonix.gamebooster.app;

import com.norvonix.gamebooster.di.scope.FragmentScope;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private IAppView view;

    public AppModule(IAppView view) {

        this.view = view;
    }
    @FragmentScope
    @Provides
    IAppView provideView(){
        return view;
    }
}
