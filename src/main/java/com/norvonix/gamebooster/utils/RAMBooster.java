/*
 * Walks the package manager's list of installed applications once and passes each package that is
 * neither FLAG_SYSTEM nor the caller's own to ActivityManager.killBackgroundProcesses, using the
 * one stored Context for both services and for the own package name.
 */
package com.norvonix.gamebooster.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Kills the background processes of every installed non-system app but this one.
 */
public class RAMBooster {
    private final Context context;

    public RAMBooster(Context context) {
        this.context = context;
    }

    public void clearRAM() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ApplicationInfo packageInfo : context.getPackageManager().getInstalledApplications(0)) {
            // A bitwise test, so an app that carries FLAG_SYSTEM among other flags is still
            // skipped.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) continue;
            if (packageInfo.packageName.equals(context.getPackageName())) continue;
            activityManager.killBackgroundProcesses(packageInfo.packageName);
        }
    }
}
