/*
 * Polls usage events once a second while the service lives and opens BoostActivity when a package
 * from the stored boost list newly comes to the front. onCreate posts the watcher Runnable, which
 * runs checkForegroundApp and then reposts itself; onDestroy removes it, so polling stops with the
 * service. checkForegroundApp gets the package from foregroundPackage, which scans the last minute
 * of UsageStatsManager events. It compares that package with lastForeground, so an app that stays
 * in front triggers once per switch, and it suppresses the launch while time_differ is within
 * BOOST_WINDOW of now.
 */
package com.norvonix.gamebooster;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;

/**
 * While running, checks the foreground app every second and opens BoostActivity when a game from
 * the AppPreference list comes to the front.
 */
public class AppLockService extends Service {
    /**
     * When BoostActivity last started. No automatic boost starts within BOOST_WINDOW of it.
     */
    public static long time_differ;
    /**
     * 30 000 ms, compared with now minus time_differ by a strict greater-than, so a game that
     * comes to the front exactly 30 s after the last boost still does not start another.
     */
    static final long BOOST_WINDOW = 30 * 1000;
    private static final long CHECK_INTERVAL = 1000;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * every check and repost runs on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * The package seen on the previous check; it stays null until the first non-null result and
     * changes only when a different package is found.
     */
    private String lastForeground;

    private final Runnable watcher = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            // Reposting after the check keeps exactly one pending run at a time, which lets the
            // single removeCallbacks in onDestroy stop the loop.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public class ServiceBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler.post(watcher);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(watcher);
        super.onDestroy();
    }

    private void checkForegroundApp() {
        String current = foregroundPackage();
        // A null result (no move-to-foreground event in the last minute) or the same package as
        // last time ends the check, so a game kept in front is boosted once rather than every
        // second.
        if (current == null || current.equals(lastForeground)) return;
        lastForeground = current;
        // The list is read from preferences on each foreground change; a null list means it was
        // never saved, and nothing launches.
        ArrayList<String> games = AppPreference.getArrayList(AppPreference.arraylist, this);
        if (games != null && games.contains(current)
                && System.currentTimeMillis() - time_differ > BOOST_WINDOW) {
            Intent intent = new Intent(this, BoostActivity.class);
            // A Service has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pkgname", current);
            startActivity(intent);
        }
    }

    /**
     * The package of the latest move-to-foreground event in the last minute, or null.
     */
    private String foregroundPackage() {
        UsageStatsManager usm = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - 60 * 1000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        return foreground;
    }
}
