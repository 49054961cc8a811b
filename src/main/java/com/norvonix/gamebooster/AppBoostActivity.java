/*
 * Shows the main booster screen: memory and battery temperature go into a ring gauge and labels,
 * and the saved package names fill a four-column grid. The boost button kills background processes
 * of non-system apps after a seven-second dialog. onCreate registers a boot receiver and binds
 * AppLockService; when the binding connects, the package list stored under "array" is copied into
 * AppPreference. The usage-access check decides whether a settings request is shown, and
 * onActivityResult repeats it until access is granted. Each resume runs the ad consent flow, and
 * leaving goes through an interstitial unless ads were removed.
 */
package com.norvonix.gamebooster;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hari.bounceview.BounceView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AppBoostActivity extends AppCompatActivity {
    private AppLockService.ServiceBinder mService;
    RelativeLayout rel_ad_layout;
    PackageManager pm;
    FloatingActionButton fab_applist;
    RecyclerView app_secure;
    List<ApplicationInfo> packages;
    TextView txt_totalram,txt_availram,txt_devicetemp,txt_hint,txt_devicestatus;
    /**
     * Holds memory in units of 1024*1024 bytes divided by 1000, labelled GB on screen.
     * getavailableram refreshes availableMegs, while totalMemory is set only in onCreate.
     */
    double availableMegs;
    double totalMemory;
    ArcProgress ap;
    Button btn_boost,btn_setting;
    /**
     * Set to "yes" or "no" in onCreate from the usage-access check. It is static, so other classes
     * see the value from the latest onCreate.
     */
    public static String permissiongrant;
    ArrayList<String> prolist;
    AdRequest banner_adRequest,interstitial_adRequest;
    InterstitialAd ad_mob_interstitial;
    BootUpReceiver receiver;
    /**
     * Created on the main thread, so the delayed boost runnable runs there and can update views;
     * onDestroy clears its queue.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appboost);
        txt_hint=(TextView)findViewById(R.id.txt_hint);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The receiver and service binding made here are undone in onDestroy, which
                // expects both to exist.
                IntentFilter filter = new IntentFilter(Intent.ACTION_BOOT_COMPLETED);
                filter.addAction(Intent.ACTION_BOOT_COMPLETED);
                receiver = new BootUpReceiver();
                registerReceiver(receiver, filter);
                Intent i = new Intent(AppBoostActivity.this, AppLockService.class);
                bindService(i, mConnection, BIND_AUTO_CREATE);
            }
        });
        // Without usage-stats access the static flag becomes "no" and the settings dialog is
        // shown. The rest of onCreate continues either way.
        if (!checkIfGetPermission()) {
            permissiongrant="no";
            showPermissionRequestDialog();
        }
        else {
            permissiongrant="yes";

        }
        app_secure=(RecyclerView)findViewById(R.id.app_secure);

        fab_applist=(FloatingActionButton)findViewById(R.id.fab_applist);
        fab_applist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppBoostActivity.this,ApplistActivity.class);
                startActivity(intent);
            }
        });
        btn_setting=(Button) findViewById(R.id.btn_setting);
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(AppBoostActivity.this,GamesettingActivity.class);
                startActivity(intent1);
            }
        });
        pm = getPackageManager();

        // getavailableram only fills availableMegs, so it can run before the text views are looked
        // up.
        getavailableram();
        txt_totalram=(TextView)findViewById(R.id.txt_totalram);
        txt_availram=(TextView)findViewById(R.id.txt_freeram);
        txt_devicetemp=(TextView)findViewById(R.id.txt_devicetemp);
        txt_devicestatus=(TextView)findViewById(R.id.txt_devicestatus);
        ap=(ArcProgress) findViewById(R.id.arc);
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // Example: 4294967296 bytes gives 4096.0 after the division and 4.096 after dividing by
        // 1000, shown as "4.10".
        totalMemory= (double) mi.totalMem/(1024*1024);
        totalMemory=totalMemory/1000;
        // The view named txt_totalram receives the available figure and txt_availram receives the
        // total.
        txt_totalram.setText("Available : "+String.format("%.2f",availableMegs)+" GB");
        txt_availram.setText("Total : "+String.format("%.2f",totalMemory)+" GB");
        // Integer percent of free memory, truncated: 1.5 available of 4.096 total gives 36.62, so
        // the arc shows 36.
        int a=(int)((availableMegs/totalMemory)*100);
        ap.setMax(100);
        ap.setProgress(a);
        ap.setBottomText("RAM");
        // Passing a null receiver returns the last sticky battery broadcast without registering
        // anything. EXTRA_TEMPERATURE is in tenths of a degree, so 312 becomes 31.2, and a missing
        // extra gives 0.0. (char) 176 is the degree sign.
        Intent intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0F;
        txt_devicetemp.setText("Temp: "+temperature+" "+Character.toString ((char) 176)+"C");

        btn_boost=(Button)findViewById(R.id.btn_clear_ram);
        BounceView.addAnimTo(btn_boost);
        btn_boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog boost_dialog=new Dialog(AppBoostActivity.this, R.style.TransparentBackground);
                boost_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                boost_dialog.setContentView(R.layout.dialog_boost);
                boost_dialog.show();
                // The dialog stays up for 7000 ms before the boost runs. If clearram throws, the
                // exception is only logged, and the dismiss and status update are skipped.
                // onDestroy drops it if the screen closes first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            clearram();
                            boost_dialog.dismiss();
                            txt_devicestatus.setText("Good");
                        }catch (Exception e){
                            Log.e("crashreport",""+e);
                        }


                    }
                },7000);

            }
        });


    }

    private ServiceConnection mConnection = new ServiceConnection() {

        // Called when the connection with the service is established
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Because we have bound to an explicit
            // service that is running in our own process, we can
            // cast its IBinder to a concrete class and directly access it.
            mService = (AppLockService.ServiceBinder) service;
            // Each loop step calls getArrayList again, parsing the JSON from preferences anew.
            // With no saved "array" the null list throws in size(), the empty catch absorbs it,
            // and an empty prolist is saved.
            if(mService!=null){
                prolist=new ArrayList<>();
                try{
                    for(int i=0;i<getArrayList("array").size();i++) {
                        String pkName=getArrayList("array").get(i);
                        prolist.add(pkName);
                    }

                }catch (Exception e){

                }
                Log.e("arraylistsizesecure",""+prolist.size());
                // Copies the packages into AppPreference under the key AppPreference.arraylist on
                // every connection, replacing the earlier copy.
                AppPreference.saveArrayList(prolist,AppPreference.arraylist,getApplicationContext());

            }
        }

        // Called when the connection with the service disconnects unexpectedly
        public void onServiceDisconnected(ComponentName className) {
            mService = null;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the ad flow and the grid are rebuilt each time. With no
        // saved "array" the size call throws, and the catch shows the hint.
        try {
            AdMobConsent();
            Log.e("arraydata",""+getArrayList("array").size());
            txt_hint.setVisibility(View.GONE);
            // The adapter receives the freshly parsed list and the "secure" mode string. A new
            // adapter and a four-column GridLayoutManager are set on every resume.
            AppListAdapter adapter=new AppListAdapter(getArrayList("array"),AppBoostActivity.this,"secure");
            GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
            app_secure.setLayoutManager(layoutManager);
            app_secure.setAdapter(adapter);
        }
        catch (Exception e){
            txt_hint.setVisibility(View.VISIBLE);
        }


    }

    /**
     * True when FLAG_SYSTEM is set in the package's application flags.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true : false;
    }
    /**
     * Reads the JSON string under key from default shared preferences and parses it with Gson into
     * a Vector<String>. A missing key gives a null string, which Gson turns into null, so callers
     * must handle a null result.
     */
    public Vector<String> getArrayList(String key){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<Vector<String>>() {}.getType();
        return gson.fromJson(json, type);
    }

    private void showPermissionRequestDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the user must pick a button. Proceed opens usage-access
        // settings with request code 100, which onActivityResult checks; Cancel only closes the
        // dialog.
        builder.setIcon(R.mipmap.ic_launcher).setTitle("App overlay permission access").setCancelable(false).setMessage("Enable permission for automatically boosted game without open mobile game booster app.").setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                startActivityForResult(intent, 100);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings the permission is checked again. While it is denied the dialog
        // reappears; once granted, the service is bound again with the same connection.
        if (requestCode == 100) {
            if (checkIfGetPermission() == false) {
                showPermissionRequestDialog();
            }
            else {
                bindService(new Intent(this, AppLockService.class), mConnection,Context.BIND_AUTO_CREATE);
            }
        }
    }

    private boolean checkIfGetPermission() {
        AppOpsManager aom = (AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE);
        // checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as granted,
        // so default or ignored modes give false.
        int mode = aom.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),this.getPackageName());
        if (mode == AppOpsManager.MODE_ALLOWED) {
            return true;
        }
        return false;
    }
    public void clearram(){
            // getInstalledApplications(0) lists the installed apps. System apps and this app
            // itself are skipped, and each remaining package gets killBackgroundProcesses.
            packages = pm.getInstalledApplications(0);
            ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (ApplicationInfo packageInfo : packages) {
                // FLAG_SYSTEM is the lowest bit, value 1, so comparing the masked flags to 1
                // matches exactly the system apps.
                if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1)
                    continue;
                if (packageInfo.packageName.equals(getPackageName())) continue;
                mActivityManager.killBackgroundProcesses(packageInfo.packageName);
            }

        // The collector requests act only on this process. The memory figures are then reread, and
        // the gauge and labels are redrawn with the same formulas as onCreate, plus a stroke width
        // of 10.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        getavailableram();
        int a=(int)((availableMegs/totalMemory)*100);
        ap.setMax(100);
        ap.setProgress(a);
        ap.setBottomText("RAM");
        ap.setStrokeWidth(10);
        txt_totalram.setText("Available : "+String.format("%.2f",availableMegs)+" GB");
        txt_availram.setText("Total : "+String.format("%.2f",totalMemory)+" GB");

        Intent intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0F;
        // The unit here is written as "cel" rather than with the degree sign used in onCreate.
        txt_devicetemp.setText("Temp: "+temperature+" "+"cel");
    }
    public void getavailableram(){
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager)this.getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // Same conversion as totalMemory in onCreate. The logged string has four decimals, while
        // the labels show two.
        availableMegs=(double)mi.availMem/(1024*1024);
        availableMegs=availableMegs/1000;//GByte
        String avail_ram=String.format("%.4f",availableMegs);
        Log.d("availableRam",""+avail_ram);
    }

    /**
     * Ads load only when REMOVE_ADS is false, the device is online and the install came from Play
     * Store, and, for EEA users, consent has been set. EEA users without consent go to
     * DoConsentProcess, and every other case hides the ad layout.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false)) {
            if (eu_consent_class.isOnline(this)){
                if (FastSave.getInstance().getBoolean("EEA_USER",false))
                {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false))
                    {
                        if (FastSave.getInstance().getBoolean(eu_consent_helper.GOOGLE_PLAY_STORE_USER_KEY,false))
                        {
                            //google play store user : loading ads
                            LoadAd();
                        }else {
                            //not installed from Play Store
                            rel_ad_layout =(RelativeLayout)findViewById(R.id.ad_layout);
                            rel_ad_layout.setVisibility(View.GONE);
                        }

                    }else {
                        //ADS_CONSENT_SET : HANDLING ADS SETTING
                        eu_consent_class.DoConsentProcess(this, this);
                    }
                }else {
                    //NON_EEA_USER
                    if (FastSave.getInstance().getBoolean(eu_consent_helper.GOOGLE_PLAY_STORE_USER_KEY,false))
                    {
                        //google play store user : loading ads
                        LoadAd();
                    }else {
                        //not installed from Play Store
                        rel_ad_layout =(RelativeLayout)findViewById(R.id.ad_layout);
                        rel_ad_layout.setVisibility(View.GONE);
                    }

                }

            }else {
                rel_ad_layout =(RelativeLayout)findViewById(R.id.ad_layout);
                rel_ad_layout.setVisibility(View.GONE);
            }

        }else {
            //PURCHASED USER- REMOVE ADS
            rel_ad_layout =(RelativeLayout)findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.GONE);
        }
    }

    private void LoadAd() {
        try {


            Bundle extras = new Bundle();
            // The npa extra is built every time but is attached to both requests only when
            // SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)){
                banner_adRequest =
                        new AdRequest.Builder().
                                addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
                interstitial_adRequest =
                        new AdRequest.Builder().
                                addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                .build();
            }else {
                banner_adRequest =
                        new AdRequest.Builder()
                                .build();
                interstitial_adRequest =
                        new AdRequest.Builder()
                                .build();
            }



            //AdMob banner ad
            final AdView banner = new AdView(this);
            banner.setAdSize(AdSize.SMART_BANNER);
            // The unit IDs come from the static fields that App.onCreate filled from the native
            // string.
            banner.setAdUnitId(eu_consent_helper.ad_mob_banner_id);
            banner.loadAd(banner_adRequest);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rel_ad_layout =(RelativeLayout)findViewById(R.id.ad_layout);
            // The banner from an earlier resume is replaced, not stacked.
            rel_ad_layout.removeAllViews();
            rel_ad_layout.addView(banner, params);


            // Admob interstitial ad
            ad_mob_interstitial=new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(eu_consent_helper.ad_mob_interstitial_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);
            // Closing the interstitial finishes the activity, which is how back navigation ends
            // when an ad was shown.
            ad_mob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                public void onAdFailedToLoad(int errorCode) {

                }

                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    super.onAdOpened();
                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });


        }catch (Exception e){
            // On any failure the trace is printed and the ad layout keeps whatever state it had.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // With ads, the activity finishes only after the interstitial, or at once without one.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false)){
            ShowInterstitialAd();
        }
        else {
            super.onBackPressed();
            BackScreen();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending boost runnables are dropped first, so they cannot touch views after destruction.
        // The receiver and binding from onCreate are released next.
        handler.removeCallbacksAndMessages(null);
        unregisterReceiver(receiver);
        unbindService(mConnection);
        super.onDestroy();
    }

    private void ShowInterstitialAd() {
        // With no interstitial, or one not yet loaded, back finishes at once. Otherwise finishing
        // waits for onAdClosed.
        if (ad_mob_interstitial!=null){
            if (ad_mob_interstitial.isLoaded())
            {
                ad_mob_interstitial.show();
            }else {
                BackScreen();
            }
        }else {
            BackScreen();
        }

    }

    private void BackScreen() {
        finish();

    }
}
