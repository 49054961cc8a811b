/*
 * Immutable holder of one app's label, package name and icon, built by AppPresenter and read by
 * AppFragment's grid; the package name is what a tap sends to BoostActivity.
 */
package com.norvonix.gamebooster.model;

import android.graphics.drawable.Drawable;

/**
 * An installed app as the Apps tab lists it.
 */
public class AppInfo {
    private final String name;
    private final String packageName;
    private final Drawable icon;

    public AppInfo(String name, String packageName, Drawable icon) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
