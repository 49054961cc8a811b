/*
 * Reads and writes one int under the key current_mode, giving 0 when nothing is stored; writes go
 * through the editor held since construction and use apply.
 */
package com.norvonix.gamebooster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the current booster mode (0 normal, 1 high, 2 ultra) in the shared preferences.
 */
public class SpUtils {
    private static final String CURRENT_MODE = "current_mode";
    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    /**
     * The editor must come from these same preferences, or setCurrentMode would write where
     * getCurrentMode does not read.
     */
    public SpUtils(SharedPreferences preferences, SharedPreferences.Editor editor) {
        this.preferences = preferences;
        this.editor = editor;
    }

    public SpUtils(Context context) {
        this(PreferenceManager.getDefaultSharedPreferences(context),
                PreferenceManager.getDefaultSharedPreferences(context).edit());
    }

    public int getCurrentMode() {
        return preferences.getInt(CURRENT_MODE, 0);
    }

    public void setCurrentMode(int mode) {
        // apply returns at once and writes to disk later; a read right after already sees the new
        // value in memory.
        editor.putInt(CURRENT_MODE, mode).apply();
    }
}
