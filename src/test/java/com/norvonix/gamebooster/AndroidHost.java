/*
 * Test helpers that give Robolectric's shadows the device state the app reads: a sticky battery
 * broadcast, ActivityManager memory info, installed packages with an optional launcher activity,
 * and the usage-stats app-op. Each helper writes through the one Application from
 * RuntimeEnvironment, so what is set before an activity or service is built is what that component
 * sees. device() combines three of them into the standard device the screen tests use.
 */
package com.norvonix.gamebooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;

/** The parts of the system that Android supplies and Robolectric leaves to the caller. */
public final class AndroidHost {
    private AndroidHost() {}

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The sticky battery broadcast, temperature in tenths of a degree. */
    public static void battery(int temperature) {
        // Sticky, so a later registerReceiver for ACTION_BATTERY_CHANGED with a null receiver
        // still returns this intent; 312 stands for 31.2 °C.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature));
    }

    /**
     * Both values are in bytes; the shadow hands this MemoryInfo to getMemoryInfo calls until it
     * is set again.
     */
    public static void memory(long availMem, long totalMem) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = availMem;
        mi.totalMem = totalMem;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
    }

    /** Installs a package; with launcher set it gets a MAIN/LAUNCHER activity. */
    public static void install(String pkg, String label, int flags, boolean launcher) throws Exception {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        // The label the package manager reports for the package, the name the tests look for in
        // lists.
        ai.nonLocalizedLabel = label;
        ai.flags = flags;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app().getPackageManager()).installPackage(pi);
        if (launcher) {
            // The activity is named pkg + ".Main"; the MAIN/LAUNCHER filter is what lets
            // getLaunchIntentForPackage return an intent for the package.
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
    }

    public static void usageAccess(boolean granted) {
        // Sets the GET_USAGE_STATS op for this app's uid and package; false stores MODE_IGNORED,
        // so any check for MODE_ALLOWED fails.
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /** A device with 1.5 GB of 4 GB free, a battery at 31.2 °C and the given usage access. */
    public static void device(boolean usageAccess) {
        battery(312);
        // 1536 MiB free of 4096 MiB, 37.5% free.
        memory(1536L * 1024 * 1024, 4096L * 1024 * 1024);
        usageAccess(usageAccess);
    }
}
