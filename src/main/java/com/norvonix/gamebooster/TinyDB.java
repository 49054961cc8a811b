/*
 * Keeps a handle to the default shared preferences of the given context, the same file that
 * AppPreference writes its JSON list into.
 */
package com.norvonix.gamebooster;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Store over the default shared preferences.
 */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context appContext) {
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }
}
