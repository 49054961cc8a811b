/*
 * Sets up process-wide services when the application starts. It initialises two ad SDKs and the
 * FastSave store, and records whether the installer is an accepted store. It then fills static ad
 * and key fields on eu_consent_helper from two native strings. Last, it builds the Dagger
 * component and injects this instance's preferences. The component is held statically, so other
 * code reaches it through getApplicationComponent once onCreate has run.
 */
package com.norvonix.gamebooster;

import android.content.Context;
import android.content.SharedPreferences;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.norvonix.gamebooster.di.component.ApplicationComponent;
import com.norvonix.gamebooster.di.component.DaggerApplicationComponent;
import com.norvonix.gamebooster.di.module.ApplicationModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {

    private static ApplicationComponent applicationComponent;
    @Inject
    SharedPreferences.Editor editor;
    @Inject
    SharedPreferences preferences;

    static {
        // The static initialiser loads native-lib when the class is first loaded, before onCreate,
        // so StringAdmobCode and StringFBCode are bound by the time onCreate calls them.
        System.loadLibrary("native-lib");
    }

    private static App fire_base_app;

    public static ApplicationComponent getApplicationComponent() {
        return applicationComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        fire_base_app=this;
        MobileAds.initialize(getApplicationContext(), getApplicationContext().getString(R.string.ad_app_id));
        // FastSave has to be initialised here, before the installer flag is saved through
        // FastSave.getInstance below and before any activity reads its flags.
        FastSave.init(getApplicationContext());
        //Facebook SDK
        AudienceNetworkAds.initialize(getApplicationContext());
        AudienceNetworkAds.isInAdsProcess(getApplicationContext());

        boolean user = verifyInstallerId(getApplicationContext());
        FastSave.getInstance().saveBoolean(eu_consent_helper.GOOGLE_PLAY_STORE_USER_KEY, user);

        // The native string is split on "::" and at least eight fields are copied by position into
        // static fields on eu_consent_helper. With fewer fields an ArrayIndexOutOfBoundsException
        // ends onCreate before the component is built.
        String[] AdmobKeys = StringAdmobCode().split("::");
        eu_consent_helper.ad_mob_pub_id = AdmobKeys[0];
        eu_consent_helper.ad_mob_app_id = AdmobKeys[1];
        eu_consent_helper.ad_mob_banner_id = AdmobKeys[2];
        eu_consent_helper.ad_mob_interstitial_id= AdmobKeys[3];
        eu_consent_helper.ad_mob_native_ad_id = AdmobKeys[4];
        eu_consent_helper.MERCHANT_ID = AdmobKeys[5];
        eu_consent_helper.In_App_Public_Key = AdmobKeys[6];
        eu_consent_helper.fire_base_key = AdmobKeys[7];

        String[] FB_KEY = StringFBCode().split("::");
        eu_consent_helper.fb_native_banner_id = FB_KEY[0];
        eu_consent_helper.fb_native_id = FB_KEY[1];

        //dependency injection
        applicationComponent = DaggerApplicationComponent.builder().
                applicationModule(new ApplicationModule(this)).build();
        // inject fills editor and preferences. The component is built last, so a call to
        // getApplicationComponent before onCreate finishes returns null.
        applicationComponent.inject(this);
    }



    /**
     * Returns true only when the installer reported by PackageManager is one of the two listed
     * package names. A null installer, as for sideloaded installs, gives false.
     */
    public static boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }

    public native String StringAdmobCode();
    public native String StringFBCode();
}
