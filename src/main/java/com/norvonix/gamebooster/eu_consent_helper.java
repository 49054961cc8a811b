package com.norvonix.gamebooster;

/**
 * Ad ids that App.onCreate reads from the native library, and the FastSave key of the install
 * source flag.
 */
public class eu_consent_helper {
    public static final String GOOGLE_PLAY_STORE_USER_KEY = "GOOGLE_PLAY_STORE_USER";

    public static String ad_mob_pub_id;
    public static String ad_mob_app_id;
    public static String ad_mob_banner_id;
    public static String ad_mob_interstitial_id;
    public static String ad_mob_native_ad_id;
    public static String MERCHANT_ID;
    public static String In_App_Public_Key;
    public static String fire_base_key;
    public static String fb_native_banner_id;
    public static String fb_native_id;
}
