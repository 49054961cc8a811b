/*
 * Robolectric tests of the ad, consent, push and logging paths, steered by flags in the FastSave
 * store. set and get toggle the install-source, REMOVE_ADS, EEA_USER and consent keys, and a
 * screen is rebuilt, or paused and resumed, after each change so its ad code runs again with the
 * new flags. ads() returns the R.id.ad_layout container, whose visibility and children show which
 * branch ran. answer clicks a button on the newest AlertDialog and drains the main looper before
 * stored flags are checked.
 */
package com.norvonix.gamebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvonix.gamebooster.applockdata.util.LogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPushTest {
    /**
     * Key under which the app stores whether it was installed from the store; while it is false
     * both screens hide the ad container.
     */
    static final String PLAY = eu_consent_helper.GOOGLE_PLAY_STORE_USER_KEY;

    /**
     * Writes to the FastSave singleton, the store the activities read, so a flag takes effect on
     * the next screen built or resumed.
     */
    static void set(String key, boolean on) {
        FastSave.getInstance().saveBoolean(key, on);
    }

    /**
     * A missing key reads as false, matching a fresh install.
     */
    static boolean get(String key) {
        return FastSave.getInstance().getBoolean(key, false);
    }

    static ViewGroup ads(Activity a) {
        return a.findViewById(R.id.ad_layout);
    }

    /**
     * setup drives the new activity through create, start, resume and visible, so the ad code for
     * the current flags has run before the container is read.
     */
    static ViewGroup ads(Class<? extends Activity> screen) {
        return ads(Robolectric.buildActivity(screen).setup().get());
    }

    /** Each data message gives a notification that opens StartActivity with its extra; none once ads are removed. */
    @Test
    public void pushMessagePostsNotificationThatOpensStart() throws Exception {
        Context app = AndroidHost.app();
        // The service class is found through the app's MESSAGING_EVENT intent filter instead of by
        // name.
        String name = app.getPackageManager().queryIntentServices(new Intent("com.google.firebase.MESSAGING_EVENT")
                .setPackage(app.getPackageName()), 0).get(0).serviceInfo.name;
        FirebaseMessagingService service = Robolectric.buildService(
                Class.forName(name).asSubclass(FirebaseMessagingService.class)).create().get();
        // Two payloads with different AnotherActivity extras, so each notification can be matched
        // to its extra through its text.
        Bundle data = new Bundle();
        data.putString("message", "New game mode");
        data.putString("AnotherActivity", "promo");
        Bundle news = new Bundle();
        news.putString("message", "Tips");
        news.putString("AnotherActivity", "tips");
        service.onMessageReceived(new RemoteMessage(data));
        service.onMessageReceived(new RemoteMessage(news));
        ShadowNotificationManager nm = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        assertFalse(nm.getAllNotifications().isEmpty()); // two, unless the random ids meet
        for (Notification n : nm.getAllNotifications()) {
            assertEquals("id_product", n.getChannelId());
            String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
            // Sending the content PendingIntent records the started activity, which
            // getNextStartedActivity then returns.
            n.contentIntent.send();
            Intent open = shadowOf(AndroidHost.app()).getNextStartedActivity();
            assertEquals(StartActivity.class.getName(), open.getComponent().getClassName());
            // The text picks the expected extra: a "Tips" notification must open with "tips", any
            // other with "promo".
            assertEquals(text.equals("Tips") ? "tips" : "promo", open.getStringExtra("AnotherActivity"));
        }

        // With REMOVE_ADS on, one more message must leave the count unchanged, so no notification
        // is posted.
        int shown = nm.size();
        set("REMOVE_ADS", true);
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(shown, nm.size());
        // Only the presence of a log under the tag "token" is checked, not its content.
        service.onNewToken("token");
        assertFalse(ShadowLog.getLogsForTag("token").isEmpty());
    }

    /** Home screen: every branch of AppBoostActivity.AdMobConsent, consent dialog and back. */
    @Test
    public void homeScreenAdsFollowPurchaseNetworkConsentAndInstallSource() {
        // Battery, memory and usage access are set up before the first home screen is built, as
        // the other home-screen tests do.
        AndroidHost.device(true);
        assertEquals(View.GONE, ads(AppBoostActivity.class).getVisibility()); // adb install
        set(PLAY, true);
        set("REMOVE_ADS", true);
        assertEquals(View.GONE, ads(AppBoostActivity.class).getVisibility());
        set("REMOVE_ADS", false);
        ConnectivityManager cm = (ConnectivityManager) AndroidHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        // A null active network makes isOnline false; the original NetworkInfo is kept to restore
        // the online case afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(eu_consent_class.isOnline(AndroidHost.app()));
        assertEquals(View.GONE, ads(AppBoostActivity.class).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(net);
        assertTrue(eu_consent_class.isOnline(AndroidHost.app()));

        // Store flag on, ads allowed, online and not an EEA user: the banner is the container's
        // first child and the interstitial reports not loaded.
        AppBoostActivity home = Robolectric.buildActivity(AppBoostActivity.class).setup().get();
        assertTrue(ads(home).getChildAt(0) instanceof AdView);
        assertFalse(home.ad_mob_interstitial.isLoaded());
        // Back still finishes the activity while the interstitial is not loaded.
        home.onBackPressed();
        assertTrue(home.isFinishing());

        set("EEA_USER", true);
        ActivityController<AppBoostActivity> c = Robolectric.buildActivity(AppBoostActivity.class).setup();
        assertEquals(0, ads(c.get()).getChildCount());
        // The positive button stores consent with SHOW_NON_PERSONALIZE_ADS false.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(get("ADS_CONSENT_SET"));
        assertFalse(get("SHOW_NON_PERSONALIZE_ADS"));
        // Pause and resume run the consent branch again, which now finds consent set and places
        // the banner.
        c.pause().resume();
        assertTrue(ads(c.get()).getChildAt(0) instanceof AdView);
        c.pause().resume();
        assertEquals(1, ads(c.get()).getChildCount()); // replaced, not stacked
        // The request carries no AdMobAdapter extras bundle, unlike the negative answer in the
        // boost test, which adds npa "1".
        assertNull(c.get().banner_adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
        set(PLAY, false);
        // Clearing the store flag hides the container again even with consent and network in
        // place.
        assertEquals(View.GONE, ads(AppBoostActivity.class).getVisibility());
    }

    /** Boost screen: every branch of BoostActivity.AdMobConsent. */
    @Test
    public void boostScreenNativeAdFollowsPurchaseNetworkConsentAndInstallSource() {
        // The same cases as the home test, checked on the boost screen's native ad request.
        assertEquals(View.GONE, ads(BoostActivity.class).getVisibility()); // adb install
        set(PLAY, true);
        set("REMOVE_ADS", true);
        assertEquals(View.GONE, ads(BoostActivity.class).getVisibility());
        set("REMOVE_ADS", false);
        ConnectivityManager cm = (ConnectivityManager) AndroidHost.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.GONE, ads(BoostActivity.class).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(net);
        BoostActivity boost = Robolectric.buildActivity(BoostActivity.class).setup().get();
        assertEquals(View.VISIBLE, ads(boost).getVisibility());
        assertNull(boost.native_ad_request.getNetworkExtrasBundle(AdMobAdapter.class));

        set("EEA_USER", true);
        ActivityController<BoostActivity> c = Robolectric.buildActivity(BoostActivity.class).setup();
        // The negative button stores consent with SHOW_NON_PERSONALIZE_ADS true, so the next
        // native request must carry npa "1" in its AdMobAdapter extras.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(get("ADS_CONSENT_SET"));
        assertTrue(get("SHOW_NON_PERSONALIZE_ADS"));
        c.pause().resume();
        assertEquals(View.VISIBLE, ads(c.get()).getVisibility());
        assertEquals("1", c.get().native_ad_request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
        set(PLAY, false);
        assertEquals(View.GONE, ads(BoostActivity.class).getVisibility());
    }

    /**
     * Clicks the given button of the newest AlertDialog and idles the main looper so work posted
     * by the click runs before the assertions.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** LogUtil prints at and above its level, nothing below. */
    @Test
    public void logUtilFiltersBelowLevel() {
        // LogUtil.level is static, so it is saved and put back in finally even when an assertion
        // fails.
        int before = LogUtil.level;
        try {
            LogUtil.level = LogUtil.WARN;
            LogUtil.i("LU", "info");
            LogUtil.w("LU", "warn");
            LogUtil.e("LU", "error");
            // At level WARN the info call is dropped and warn and error are logged: two entries,
            // warn first.
            assertEquals(2, ShadowLog.getLogsForTag("LU").size());
            assertEquals(Log.WARN, ShadowLog.getLogsForTag("LU").get(0).type);
        } finally {
            LogUtil.level = before;
        }
    }
}
