/*
 * Tests the settings area: the tabbed GamesettingActivity with its Apps and Modes fragments, the
 * booster mode kept in both BoosterModeManager and SpUtils, the ongoing mode notification with its
 * Stop action, and the game list. Helpers build the screen on the standard device, lay out a tab's
 * RecyclerView so its rows exist, and take recorded activity starts one at a time. Mode tests seed
 * both stores with the same value before building, because the checked row and the assertions read
 * each of them.
 */
package com.norvonix.gamebooster;

import static android.content.pm.ApplicationInfo.FLAG_IS_GAME;
import static android.content.pm.ApplicationInfo.FLAG_SYSTEM;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norvonix.gamebooster.app.AppFragment;
import com.norvonix.gamebooster.notification.DisableModeHelperActivity;
import com.norvonix.gamebooster.notification.ModeNotification;
import com.norvonix.gamebooster.rootbooster.RootFragment;
import com.norvonix.gamebooster.utils.BoosterModeManager;
import com.norvonix.gamebooster.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameSettingsTest {

    /**
     * Each call removes one recorded start, so repeated calls walk the starts in order and give
     * null when none remain.
     */
    private static Intent next() {
        return shadowOf(AndroidHost.app()).getNextStartedActivity();
    }

    private static AppCompatActivity settings() {
        // device(true) first so the screen finds battery, memory and usage access in place.
        AndroidHost.device(true);
        return Robolectric.buildActivity(GamesettingActivity.class).setup().get();
    }

    /** The list of the given tab's fragment, laid out. */
    private static RecyclerView list(AppCompatActivity a, Class<?> tab) {
        // Idling first lets pending fragment transactions commit so the fragments are in the
        // manager.
        ShadowLooper.idleMainLooper();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                RecyclerView rv = (RecyclerView) f.getView();
                // A RecyclerView creates no children until it is measured and laid out; 2000
                // pixels of height holds every row used here.
                rv.measure(0, 0);
                rv.layout(0, 0, 480, 2000);
                return rv;
            }
        }
        // No fragment of that class: the failure names the class.
        throw new AssertionError(tab);
    }

    private static CheckedTextView mode(RecyclerView rv, int i) {
        return (CheckedTextView) rv.getChildAt(i);
    }

    private static NotificationManager nm() {
        return (NotificationManager) AndroidHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Home's settings button opens the tabbed screen; toast, FPS meter every 2 s, game list button. */
    @Test
    public void settingsButtonOpensMainTabbedScreen() {
        AndroidHost.device(true);
        Activity home = Robolectric.buildActivity(AppBoostActivity.class).setup().get();
        shadowOf(AndroidHost.app()).clearNextStartedActivities();
        home.findViewById(R.id.btn_setting).performClick();
        Intent open = next();
        assertEquals(GamesettingActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<GamesettingActivity> c = Robolectric.buildActivity(GamesettingActivity.class, open).setup();
        AppCompatActivity a = c.get();
        assertEquals("Game Booster", a.getSupportActionBar().getTitle());
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Apps", tabs.getTabAt(0).getText());
        assertEquals("Modes", tabs.getTabAt(1).getText());
        // "31.2 c" comes from the 312 tenths that device() broadcasts.
        assertEquals("31.2 c", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 2; i++) {
            // Each 2 s tick of the meter shows up here as a start of the overlay-permission
            // settings.
            ShadowLooper.idleMainLooper(2, SECONDS);
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
        }
        c.pause().stop(); // left: no meter until started again
        ShadowLooper.idleMainLooper(4, SECONDS);
        assertNull(next());
        // Restarting resumes the meter: exactly one start after 2 s, none queued behind it.
        c.restart().resume();
        ShadowLooper.idleMainLooper(2, SECONDS);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, next().getAction());
        assertNull(next());
        // next_page leads to the game list.
        a.findViewById(R.id.next_page).performClick();
        assertEquals(GameActivity.class.getName(), next().getComponent().getClassName());
    }

    /** The Apps tab lists non-system apps; a tap boosts that package. */
    @Test
    public void appsTabListsAppsAndBoostsTapped() throws Exception {
        AndroidHost.install("com.alpha", "Alpha", 0, true);
        AndroidHost.install("com.sys", "Sys", FLAG_SYSTEM, true);
        RecyclerView rv = list(settings(), AppFragment.class);
        StringBuilder names = new StringBuilder();
        ViewGroup alpha = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            ViewGroup item = (ViewGroup) rv.getChildAt(i);
            String name = ((TextView) item.findViewById(R.id.appName)).getText().toString();
            names.append(name).append(';');
            if (name.equals("Alpha")) alpha = item;
        }
        // Joining with ";" makes "Alpha;" match the whole label; the message shows the full list
        // on failure.
        assertTrue(names.toString(), names.indexOf("Alpha;") >= 0 && names.indexOf("Sys") < 0);
        // Starts recorded while building are cleared so next() returns the one from the tap.
        shadowOf(AndroidHost.app()).clearNextStartedActivities();
        alpha.performClick();
        Intent boost = next();
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals("com.alpha", boost.getStringExtra("pkgname"));
    }

    /** Choosing high stores 1 in both stores, posts the notification with Stop and boosts. */
    @Test
    public void choosingHighModeStoresNotifiesAndBoosts() {
        // Both stores set to normal so row 0 starts out checked.
        new BoosterModeManager().setMode(0);
        new SpUtils(AndroidHost.app()).setCurrentMode(0);
        AppCompatActivity a = settings();
        RecyclerView rv = list(a, RootFragment.class);
        // Three mode rows, indexed by mode number.
        assertEquals(3, rv.getChildCount());
        assertTrue(mode(rv, 0).isChecked());
        shadowOf(AndroidHost.app()).clearNextStartedActivities();
        mode(rv, 1).performClick();
        assertEquals(1, new BoosterModeManager().getMode());
        // The App's own preferences hold 1 under current_mode, so SpUtils writes to the same
        // default preferences.
        assertEquals(1, ((App) AndroidHost.app()).preferences.getInt("current_mode", 0));
        // The notification id equals the mode number: 1 here, 2 in the Stop test.
        Notification n = shadowOf(nm()).getNotification(1);
        assertEquals("High mode is on", shadowOf(n).getContentText());
        assertEquals("Stop", n.actions[0].title);
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(BoostActivity.class.getName(), next().getComponent().getClassName());
        // Laid out again because the click rebinds the rows.
        rv = list(a, RootFragment.class);
        assertTrue(mode(rv, 1).isChecked() && !mode(rv, 0).isChecked());
    }

    /** The notification's Stop resets to normal everywhere and the open screen shows it. */
    @Test
    public void stopFromNotificationResetsToNormal() {
        // Seeds the state that Stop undoes: mode 2 in both stores and its notification under id 2.
        new BoosterModeManager().setMode(2);
        new SpUtils(AndroidHost.app()).setCurrentMode(2);
        new ModeNotification(AndroidHost.app()).startNotification(2);
        AppCompatActivity a = settings();
        assertTrue(mode(list(a, RootFragment.class), 2).isChecked());
        Notification n = shadowOf(nm()).getNotification(2);
        // The Stop PendingIntent is unwrapped to the Intent it holds, which is then delivered by
        // building the helper activity with it.
        Intent stop = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        Activity helper = Robolectric.buildActivity(DisableModeHelperActivity.class, stop).setup().get();
        // The helper resets both stores to 0, cancels the notification, broadcasts CLEAR_ACTION
        // and finishes at once.
        assertTrue(helper.isFinishing());
        assertEquals(0, new BoosterModeManager().getMode());
        assertEquals(0, new SpUtils(AndroidHost.app()).getCurrentMode());
        assertEquals(0, shadowOf(nm()).size());
        assertTrue(shadowOf(AndroidHost.app()).getBroadcastIntents().stream()
                .anyMatch(i -> DisableModeHelperActivity.CLEAR_ACTION.equals(i.getAction())));
        // The already open settings screen must show normal checked when its list is laid out
        // again.
        RecyclerView rv = list(a, RootFragment.class);
        assertTrue(mode(rv, 0).isChecked() && !mode(rv, 2).isChecked());
    }

    /** The game list shows non-system games only; the compatibility info opens. */
    @Test
    public void gameListAndCompatibilityInfo() throws Exception {
        // Four packages cover every flag mix; only a and b are games without FLAG_SYSTEM.
        AndroidHost.install("a", "A", FLAG_IS_GAME, false);
        AndroidHost.install("b", "B", FLAG_IS_GAME, false);
        AndroidHost.install("c", "C", 0, false);
        AndroidHost.install("d", "D", FLAG_IS_GAME | FLAG_SYSTEM, false);
        Activity g = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Each name is followed by "::", and b comes before a.
        assertEquals("b::a::", ((TextView) g.findViewById(R.id.txt_game)).getText().toString());
        Activity c = Robolectric.buildActivity(Comaptibilityinfo.class).setup().get();
        // The info screen's content holds a single TextView as its first child.
        TextView info = (TextView) ((ViewGroup) c.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(info.getText().toString().startsWith("Game Booster works"));
    }
}
