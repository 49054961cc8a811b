/*
 * Tests the automatic boost: AppLockService watches usage events and opens BoostActivity when a
 * listed game comes to the front, and BoostActivity runs its timed boost. front() records a
 * MOVE_TO_FOREGROUND event, idles the main looper one second so the service can react, and returns
 * whatever it started. The static AppLockService.time_differ holds the time of the last boost;
 * outsideWindow moves it past BOOST_WINDOW so a listed game may trigger, and setting it to now
 * blocks a repeat.
 */
package com.norvonix.gamebooster;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AutoBoostTest {
    static final String GAME = "com.game.racer", OTHER = "com.other.chat";
    final Application app = AndroidHost.app();

    /** Brings pkg to the front, lets the service poll, and returns what it started. */
    private Intent front(String pkg) {
        // app code reads the wall clock (not instrumented); queryEvents' end is exclusive
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE))
                .addEvent(pkg, System.currentTimeMillis() - 1, UsageEvents.Event.MOVE_TO_FOREGROUND);
        // The service works on the main looper; one second of idle lets it read the new event
        // before the started activity is taken.
        ShadowLooper.idleMainLooper(1, SECONDS);
        return shadowOf(app).getNextStartedActivity();
    }

    private static void outsideWindow() {
        // The boost test counts now − time_differ < BOOST_WINDOW as inside the window; here that
        // difference is BOOST_WINDOW + 1, so it reads as outside.
        AppLockService.time_differ = System.currentTimeMillis() - AppLockService.BOOST_WINDOW - 1;
    }

    /** 7 s of progress, background apps killed, proceed shown, "Boost Done", proceed finishes. */
    @Test
    public void boostScreenBoostsThenProceeds() throws Exception {
        AndroidHost.install(GAME, "Racer", 0, true);
        AndroidHost.install("com.sys.phone", "Phone", ApplicationInfo.FLAG_SYSTEM, true);
        // AsyncTasks go to a paused executor, so the cache pass waits for runAll and the test can
        // check that no toast comes before it.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Both statics are reset to known values so the asserts below prove the screen set them.
        BoostActivity.pkgname = null;
        AppLockService.time_differ = 0;
        // Uptime before setup; idling to created + 6999 stops one millisecond short of 7 s however
        // long setup took, so progress must still show and nothing may be killed yet.
        long created = SystemClock.uptimeMillis();
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class,
                new Intent(app, BoostActivity.class).putExtra("pkgname", GAME)).setup().get();
        assertEquals(GAME, BoostActivity.pkgname);
        assertTrue(System.currentTimeMillis() - AppLockService.time_differ < AppLockService.BOOST_WINDOW);
        View text = boost.findViewById(R.id.txt_process), proceed = boost.findViewById(R.id.proceed);
        ShadowLooper.idleMainLooper(created + 6999 - SystemClock.uptimeMillis(), MILLISECONDS);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, proceed.getVisibility());
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertNull(shadowOf(am).getBackgroundPackage());
        // One more second passes 7 s: the last package killed is GAME, the text gives way to the
        // proceed button.
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals(GAME, shadowOf(am).getBackgroundPackage());
        assertEquals(View.GONE, text.getVisibility());
        assertEquals(View.VISIBLE, proceed.getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        background.runAll(); // the cache pass sleeps 5 s on its own thread
        ShadowLooper.idleMainLooper();
        // The toast appears only after both the background pass and the result it posts to the
        // main looper have run.
        assertEquals("Boost Done", ShadowToast.getTextOfLatestToast());
        assertTrue(proceed.performClick());
        assertTrue(boost.isFinishing());
    }

    /** Boot starts the service; home binds it and hands it the list; the game opens the boost screen. */
    @Test
    public void bootedServiceOpensBoostScreenForGame() throws Exception {
        // Robolectric only records the service start the boot receiver makes, so the test builds a
        // running AppLockService itself.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        ComponentName service = new ComponentName(app, AppLockService.class);
        assertEquals(service, shadowOf(app).getNextStartedService().getComponent());
        ServiceController<AppLockService> running = Robolectric.buildService(AppLockService.class).create();
        // Binding to the service's component now returns the running instance's binder, so the
        // home screen's bind reaches it.
        shadowOf(app).setComponentNameAndServiceForBindService(service, running.get().onBind(null));
        // Stored as a JSON array under "array", the form the home screen reads.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("array", "[\"" + GAME + "\"]").commit();
        AndroidHost.device(true);
        AndroidHost.install(GAME, "Racer", 0, true);
        // After home is built and then left, a start of AppLockService must be recorded.
        Robolectric.buildActivity(AppBoostActivity.class).setup().pause().stop();
        assertEquals(service, shadowOf(app).getNextStartedService().getComponent());
        outsideWindow();
        Intent boost = front(GAME);
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals(GAME, boost.getStringExtra("pkgname"));
        // The service starts the screen from outside an activity, which Android only allows with
        // NEW_TASK.
        assertTrue((boost.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** The rule: a new foreground package on the list, outside BOOST_WINDOW of the last boost. */
    @Test
    public void serviceSkipsUnlistedStayingAndRecentlyBoostedGames() {
        // The window is cleared first so only the list and the foreground change decide each case.
        outsideWindow();
        Robolectric.buildService(AppLockService.class).create();
        assertNull(front(GAME)); // no list saved yet
        AppPreference.saveArrayList(new ArrayList<>(Collections.singletonList(GAME)), AppPreference.arraylist, app);
        // OTHER is not on the list: nothing starts.
        assertNull(front(OTHER));
        // GAME is on the list, newly in front and outside the window, so BoostActivity starts.
        assertNotNull(front(GAME));
        ShadowLooper.idleMainLooper(1, SECONDS); // the game stays in front
        assertNull(shadowOf(app).getNextStartedActivity());
        AppLockService.time_differ = System.currentTimeMillis(); // as BoostActivity sets it
        assertNull(front(OTHER));
        // Inside the window even GAME coming to the front again starts nothing.
        assertNull(front(GAME));
    }
}
