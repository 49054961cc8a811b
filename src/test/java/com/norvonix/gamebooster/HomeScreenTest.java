/*
 * Tests the home screen and the app picker: memory and battery readings, the usage-access dialog,
 * the saved game grid with add, remove, boost and launch, and the RAM boost. home() builds one
 * fixed device and package set, so every test shares one package order, which the kill checks rely
 * on because the shadow reports only the last package killed. Saved games are a JSON array under
 * "array" in the default preferences, and binding to AppLockService connects to a local binder so
 * no running service is needed.
 */
package com.norvonix.gamebooster;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.content.pm.PackageManager.GET_ACTIVITIES;
import static android.content.pm.PackageManager.GET_RECEIVERS;
import static android.content.pm.PackageManager.GET_SERVICES;
import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = AndroidHost.app();
    /**
     * Kept so removeGame can reach the activity after it is recreated.
     */
    private ActivityController<AppBoostActivity> home;

    /** User apps b.game (launchable) and c.tool (not), system app zz.sys; games saved in "array". */
    private AppBoostActivity home(boolean usageAccess, String... games) throws Exception {
        AndroidHost.device(usageAccess);
        AndroidHost.install("b.game", "Bee", 0, true);
        AndroidHost.install("c.tool", "Sea", 0, false);
        PackageManager pm = app.getPackageManager(); // this app listed after the user apps
        PackageInfo me = pm.getPackageInfo(app.getPackageName(), GET_ACTIVITIES | GET_SERVICES | GET_RECEIVERS);
        // Removing and reinstalling this app's package puts it after b.game and c.tool in the
        // package order, with its activities, services and receivers kept so it still resolves.
        shadowOf(pm).removePackage(me.packageName);
        shadowOf(pm).installPackage(me);
        AndroidHost.install("zz.sys", "Sys", ApplicationInfo.FLAG_SYSTEM, true);
        // Icons for the three user packages so their rows can bind.
        for (String p : new String[] {"b.game", "c.tool", app.getPackageName()})
            shadowOf(pm).setApplicationIcon(p, new ColorDrawable());
        // Written through Gson in the JSON form the screen reads; with no games nothing is stored.
        if (games.length > 0) prefs().edit().putString("array", new Gson().toJson(games)).commit();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AppLockService.class), new AppLockService().new ServiceBinder());
        home = Robolectric.buildActivity(AppBoostActivity.class).setup();
        return home.get();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static RecyclerView grid(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // Exact 1000×1000 specs make the grid create its cells; before layout getChildAt returns
        // null.
        rv.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(1000, EXACTLY));
        rv.layout(0, 0, 1000, 1000);
        return rv;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private String killed() {
        // The shadow keeps only the package of the latest killBackgroundProcesses call, so this
        // shows the last kill, not all of them.
        return shadowOf((ActivityManager) app.getSystemService(Activity.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    /** Readings, usage-access dialog and its re-check, list copied for the service, grid. */
    @Test
    public void homeScreen() throws Exception {
        AppBoostActivity a = home(false, "b.game", "c.tool");
        // 1.54 and 4.10 equal 1536 and 4096 MiB divided by 1000, rounded to two places.
        assertEquals("Available : 1.54 GB", text(a, R.id.txt_totalram));
        assertEquals("Total : 4.10 GB", text(a, R.id.txt_freeram));
        // 37 is 1536 / 4096 = 37.5% free with the fraction dropped.
        assertEquals(37, ((ArcProgress) a.findViewById(R.id.arc)).getProgress());
        assertEquals("Temp: 31.2 \u00b0C", text(a, R.id.txt_devicetemp));
        // The copy keeps the saved order.
        assertEquals(Arrays.asList("b.game", "c.tool"), AppPreference.getArrayList(AppPreference.arraylist, app));
        // Two cells, one per saved game, including c.tool, which has no launcher activity.
        assertEquals(2, grid(a, R.id.app_secure).getChildCount());

        // Without usage access the screen asks at once; its positive button opens usage-access
        // settings with request code 100.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        assertEquals(100, settings.requestCode);
        // The result code is the same both times; what changes the outcome is whether access is
        // granted on return, a new dialog appearing while it is still denied.
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertNotSame(ask, ask = ShadowAlertDialog.getLatestAlertDialog()); // still denied: asked again
        AndroidHost.usageAccess(true);
        shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertSame(ask, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
    }

    /** Boost dialog, 7 s later user apps but this one killed, readings refreshed, "Good". */
    @Test
    public void ramBoost() throws Exception {
        AppBoostActivity a = home(true);
        a.findViewById(R.id.btn_clear_ram).performClick();
        Dialog boost = ShadowDialog.getLatestDialog();
        // Memory is raised only after the click, so the refreshed reading must come from after the
        // boost.
        AndroidHost.memory(2048L << 20, 4096L << 20);
        // At 6 s the dialog still shows and nothing is killed; the kills and the close come
        // between 7.0 and 7.1 s.
        idle(6000);
        assertTrue(boost.isShowing());
        assertNull(killed());
        idle(1100);
        assertFalse(boost.isShowing());
        // this app and zz.sys sort after c.tool: killing either would show here
        assertEquals("c.tool", killed());
        // 2048 MiB / 1000 = 2.048, shown as 2.05 GB; 2048 of 4096 gives 50.
        assertEquals("Available : 2.05 GB", text(a, R.id.txt_totalram));
        assertEquals(50, ((ArcProgress) a.findViewById(R.id.arc)).getProgress());
        assertEquals("Good", text(a, R.id.txt_devicestatus));
    }

    /** FAB opens the picker of user apps; a tap saves and goes back; a repeat is refused. */
    @Test
    public void addGame() throws Exception {
        AppBoostActivity a = home(true);
        a.findViewById(R.id.fab_applist).performClick();
        // The one picker intent is reused for all three taps, each on a fresh ApplistActivity.
        Intent pick = shadowOf(a).getNextStartedActivity();
        for (String tap : new String[] {"Bee", "Sea", "Bee"}) {
            ApplistActivity list = Robolectric.buildActivity(ApplistActivity.class, pick).setup().get();
            RecyclerView rv = grid(list, R.id.app_list);
            List<String> names = new ArrayList<>();
            for (int c = 0; c < rv.getChildCount(); c++)
                names.add(((TextView) rv.getChildAt(c).findViewById(R.id.appName)).getText().toString());
            assertEquals(Arrays.asList("Bee", "Sea", "Game Booster"), names); // no system app
            // A name not yet saved is stored and the picker finishes; a repeat shows "already
            // added" and stays open, so finishing is tied to the toast.
            rv.getChildAt(names.indexOf(tap)).performClick();
            assertEquals(!"already added".equals(ShadowToast.getTextOfLatestToast()), list.isFinishing());
        }
        // Two entries after three taps: the second Bee was refused.
        assertEquals("[\"b.game\",\"c.tool\"]", prefs().getString("array", null));
        assertEquals("already added", ShadowToast.getTextOfLatestToast());
    }

    /** Long press, "yes, continue" removes the entry (one no longer installed too) and the grid is rebuilt. */
    @Test
    public void removeGame() throws Exception {
        AppBoostActivity a = home(true, "gone.pkg", "c.tool");
        // Cell 0 is gone.pkg, no longer installed, shown under its package name.
        View gone = grid(a, R.id.app_secure).getChildAt(0);
        assertEquals("gone.pkg", ((TextView) gone.findViewById(R.id.appName)).getText().toString());
        gone.performLongClick();
        // Item 0 confirms the removal.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(0);
        assertEquals("[\"c.tool\"]", prefs().getString("array", null));
        // Removal recreates the activity, so the controller now holds a new instance, built with
        // one cell.
        assertNotSame(a, home.get());
        assertEquals(1, grid(home.get(), R.id.app_secure).getChildCount());
    }

    /** In the picker, whose order is not the list's, a held touch removes that very app and taps nothing. */
    @Test
    public void removeGameFromPicker() throws Exception {
        home(true, "c.tool", "b.game");
        ApplistActivity list = Robolectric.buildActivity(ApplistActivity.class).setup().get();
        // Child 1 is Sea (c.tool), although c.tool is first in the saved list.
        View sea = grid(list, R.id.app_list).getChildAt(1);
        // A touch held 1000 ms is a long press, so the UP after it must not count as a tap.
        sea.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        idle(1000);
        sea.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(0);
        assertNull(ShadowToast.getTextOfLatestToast()); // a tap would say "already added"
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(0);
        assertEquals("[\"b.game\"]", prefs().getString("array", null));
    }

    /**
     * Taps a grid cell, confirms the Proceed dialog, then lets posted work run.
     */
    private static void proceed(Activity a, int cell) {
        grid(a, R.id.app_secure).getChildAt(cell).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** Tap, Proceed: boost then launch; no launch intent: error toast; no usage access: 7 s dialog. */
    @Test
    public void boostAndLaunch() throws Exception {
        AppBoostActivity a = home(true, "b.game", "c.tool");
        proceed(a, 0);
        // No launch at 500 ms; by 1100 ms b.game's launch intent has started and the user apps
        // were killed, c.tool last.
        idle(500);
        assertNull(shadowOf(a).getNextStartedActivity());
        idle(600);
        assertEquals("b.game", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        assertEquals("c.tool", killed());
        // c.tool has no launcher activity, so Proceed ends with the app_boost_error toast.
        proceed(a, 1);
        idle(1000);
        assertEquals(a.getString(R.string.app_boost_error), ShadowToast.getTextOfLatestToast());

        // A second home screen without usage access: Proceed now shows the boost dialog for 7 s
        // before launching.
        a = home(false, "b.game");
        AndroidHost.install("d.app", "Dee", 0, false); // sorts last: a fresh kill after the 7 s
        proceed(a, 0);
        idle(1000);
        Dialog boost = ShadowDialog.getLatestDialog();
        idle(6000);
        assertTrue(boost.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // At 6 s the last kill is still c.tool from the earlier boost; d.app shows only after the
        // 7 s pass.
        assertEquals("c.tool", killed());
        idle(1100);
        assertFalse(boost.isShowing());
        assertEquals("d.app", killed());
        assertEquals("b.game", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
    }
}
