package com.norvonix.gamebooster;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The boost list that AppLockService watches, kept as JSON in the default shared preferences.
 */
public class AppPreference {
    public static final String arraylist = "arraylist";

    public static void saveArrayList(ArrayList<String> list, String key, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * Returns null when the key was never saved.
     */
    public static ArrayList<String> getArrayList(String key, Context context) {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }
}
