/*
 * Checks the start-up path in one test: the values App.onCreate puts into eu_consent_helper, the
 * injected component returning the very Application, preferences and editor the App holds, the
 * stored install-source flag, and the launcher intent opening StartActivity, which starts
 * AppBoostActivity and finishes.
 */
package com.norvonix.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** App.onCreate fills ids and injection; the launcher ends on the home screen. */
    @Test
    public void appStartsAndLauncherOpensHomeScreen() {
        App app = (App) AndroidHost.app();
        // Exact strings, so any change to the ids or keys written at start-up fails here.
        assertEquals("ca-app-pub-3940256099942544/6300978111", eu_consent_helper.ad_mob_banner_id);
        assertEquals("ca-app-pub-3940256099942544/2247696110", eu_consent_helper.ad_mob_native_ad_id);
        assertEquals("FIREBASE_KEY", eu_consent_helper.fire_base_key);
        assertEquals("FB_NATIVE_ID", eu_consent_helper.fb_native_id);
        // assertSame rather than equals: the component must return the instances App keeps, so
        // writes through either reach one store.
        assertSame(app, App.getApplicationComponent().application());
        assertSame(App.getApplicationComponent().pref(), app.preferences);
        assertSame(App.getApplicationComponent().edit(), app.editor);
        // installed by adb here, so not a Play Store user; the flag is stored
        assertFalse(FastSave.getInstance().getBoolean(eu_consent_helper.GOOGLE_PLAY_STORE_USER_KEY, true));

        AndroidHost.device(true);
        // The real launch intent is passed in, so StartActivity gets the action and category a
        // launcher would send.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        Intent home = shadowOf(start).getNextStartedActivity();
        assertEquals(AppBoostActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(start.isFinishing());
        // The home screen is then built from the started intent, with the device state set above.
        Robolectric.buildActivity(AppBoostActivity.class, home).setup();
    }
}
