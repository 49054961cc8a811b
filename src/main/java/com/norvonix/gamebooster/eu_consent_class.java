package com.norvonix.gamebooster;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Connectivity check and the EEA consent dialog used before ads are requested.
 */
public class eu_consent_class {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Asks an EEA user whether ads may be personalised and records the answer in ADS_CONSENT_SET
     * and SHOW_NON_PERSONALIZE_ADS.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(context.getString(R.string.app_name))
                .setMessage("Can we use your data to show you personalised ads?")
                .setCancelable(false)
                .setPositiveButton("Yes, personalised", (dialog, which) -> saveConsent(false))
                .setNegativeButton("No, non-personalised", (dialog, which) -> saveConsent(true))
                .show();
    }

    private static void saveConsent(boolean nonPersonalised) {
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalised);
    }
}
