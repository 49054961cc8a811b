/*
 * Shows a waiting screen for a boost run. After a fixed delay it calls the RAM booster and starts
 * a background task that reflectively asks the package manager to free storage, then swaps the
 * progress text for a button that finishes this activity and those below it sharing its affinity.
 * On each resume it walks a chain of stored flags to decide whether to hide the ad area, hand off
 * to a consent step, or load one native ad. A loaded ad is bound into an inflated view and kept in
 * a field so it can be destroyed when a newer one replaces it or when the screen ends. onDestroy
 * releases both the pending delayed work and the current ad.
 */
package com.norvonix.gamebooster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.norvonix.gamebooster.utils.RAMBooster;

import java.lang.reflect.Method;

public class BoostActivity extends AppCompatActivity {
    /**
     * Public and static, so it keeps the value from the most recent onCreate across instances; it
     * is null when the launch intent has no "pkgname" extra.
     */
    public static String pkgname;
    TextView txt_process;
    Button btn_proceed;
    RAMBooster ramBooster;
    Activity home_activity = null;
    ProgressDialog pd;
    //ad
    RelativeLayout rel_static_ad_layout, ad_layout;
    /**
     * The native ad currently on screen; it is destroyed before being replaced and again in
     * onDestroy, and stays null until the first successful load.
     */
    UnifiedNativeAd unified_native_ad;
    /**
     * Rebuilt on every load, with or without the non-personalized extra, so it reflects the flag
     * at the time of that request.
     */
    AdRequest native_ad_request;
    /**
     * Created in onCreate; onDestroy removes every callback and message posted to it, which
     * cancels the 7 second delayed boost if the screen closes before it fires.
     */
    Handler handler;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boost);
        txt_process = (TextView) findViewById(R.id.txt_process);
        btn_proceed = (Button) findViewById(R.id.proceed);
        txt_process.setVisibility(View.VISIBLE);
        btn_proceed.setVisibility(View.GONE);
        // finishAffinity ends this activity and every activity below it in the current task that
        // shares its affinity, rather than returning to the previous screen.
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        pkgname = getIntent().getStringExtra("pkgname");
        // Stamps the shared static on AppLockService with the current wall-clock time in
        // milliseconds at the moment this screen is created.
        AppLockService.time_differ=System.currentTimeMillis();
        ramBooster = new RAMBooster(getApplicationContext());
        handler = new Handler();
        // Handler() binds to the looper of the calling thread, which is the main thread here, so
        // the views can be touched inside run(). If clearRAM throws, the catch skips the view
        // swap: the progress text stays visible and the proceed button stays hidden. onDestroy
        // drops it if the screen closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {

                    // clearRAM runs on the main thread; the cache task is started after it and
                    // sleeps 5000 ms first, so the button appears at about 7 s after onCreate
                    // while the "Boost Done" toast comes at roughly 12 s.
                    ramBooster.clearRAM();
                    new ClearCacheOperation().execute();

                    txt_process.setVisibility(View.GONE);
                    btn_proceed.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    Log.e("crashreport", "" + ex);
                }
            }
        }, 7000);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (unified_native_ad != null) {
            unified_native_ad.destroy();
        }
        super.onDestroy();
    }
    /**
     * Each execute call runs one pass: onPreExecute fetches the PackageManager on the main thread,
     * doInBackground sleeps and then invokes each matching method off the main thread, and
     * onPostExecute shows the toast back on the main thread.
     */
    private class ClearCacheOperation extends AsyncTask<String,Void,String> {
        PackageManager pm;

        @Override
        protected void onPreExecute() {
            pm = getPackageManager();
        }

        @Override
        protected String doInBackground(String... params) {
            // getDeclaredMethods returns only methods declared on the runtime class of pm, not
            // inherited ones, and can include several overloads sharing the name freeStorage.
            Method[] mar = pm.getClass().getDeclaredMethods();
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            for(Method m : mar){
                if(m.getName().equals("freeStorage")){
                    try{
                        // Every method with that name is called with (Long.MAX_VALUE, null); an
                        // overload whose parameters do not fit throws, and the per-method catch
                        // lets the loop go on to the next match.
                        m.invoke(pm,Long.MAX_VALUE,null);
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
            // The result is always "execute", so the toast in onPostExecute shows whenever the
            // background step completes.
            return "execute";
        }

        @Override
        protected void onPostExecute(String s) {
            if(s.equals("execute")){
                Toast.makeText(BoostActivity.this,"Boost Done",Toast.LENGTH_SHORT).show();
            }
        }
    }
    private void clearAppData() {
        try {
            // clearing app data
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                ((ActivityManager)getSystemService(ACTIVITY_SERVICE)).clearApplicationUserData();
            } else {

                String packageName = pkgname;
                Runtime runtime = Runtime.getRuntime();
                runtime.exec("pm clear "+packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //////////////////////ad start ////////////////////////////

    @Override
    protected void onResume() {
        // The ad decision runs on every resume, so coming back to this screen can request a fresh
        // ad that replaces the one already shown.
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {

        // Every flag defaults to false. REMOVE_ADS set, being offline, or the store-user flag
        // unset hides the ad area. An EEA user without ADS_CONSENT_SET goes to the consent step
        // instead. Otherwise the ad loads: for example, online, non-EEA, and store user set.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false) == true) {

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false) == true) {

                        if (FastSave.getInstance().getBoolean(eu_consent_helper.GOOGLE_PLAY_STORE_USER_KEY, false) == true) {
                            LoadUnifiedNativeAd();

                        } else {
                            ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                            ad_layout.setVisibility(View.GONE);

                        }

                    } else {
                        // This branch neither loads an ad nor hides the layout here, leaving the
                        // ad area as it was until a later resume.
                        eu_consent_class.DoConsentProcess(this, this);

                    }

                } else {


                    if (FastSave.getInstance().getBoolean(eu_consent_helper.GOOGLE_PLAY_STORE_USER_KEY, false) == true) {
                        LoadUnifiedNativeAd();

                    } else {
                        ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                        ad_layout.setVisibility(View.GONE);

                    }
                }
            } else {
                ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
                ad_layout.setVisibility(View.GONE);

            }
        } else {
            ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
            ad_layout.setVisibility(View.GONE);

        }


    }


    /**
     * Builds a loader for one native ad whose video starts muted. On success the ad is bound into
     * a freshly inflated view that replaces whatever the native_ad_layout frame held. On failure
     * only a log line is written, and the frame keeps its previous content.
     */
    private void LoadUnifiedNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(BoostActivity.this, eu_consent_helper.ad_mob_native_ad_id);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = (FrameLayout) findViewById(R.id.native_ad_layout);

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);

                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);

            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");

            }
        }).build();

        Bundle extras = new Bundle();
        // The "npa" = "1" extra passed through AdMobAdapter marks the request as non-personalized;
        // it is attached only when SHOW_NON_PERSONALIZE_ADS is set.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            native_ad_request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            native_ad_request = new AdRequest.Builder()
                    .build();

        }
        adLoader.loadAd(native_ad_request);

    }

    /**
     * Registers each asset view with the ad view, fills them from the ad, and calls setNativeAd
     * last so the binding happens after all asset views are set.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {

        // The ad it replaces is released first.
        if (unified_native_ad != null) {
            unified_native_ad.destroy();
        }
        unified_native_ad = unifiedNativeAd;

        // The lifecycle callback only calls the default onVideoEnd and adds no behaviour of its
        // own.
        VideoController videoController = unifiedNativeAd.getVideoController();

        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View adIcon = adView.findViewById(R.id.ad_app_icon );
        View adHeadline = adView.findViewById(R.id.ad_headline);
        View adBody = adView.findViewById(R.id.ad_body);
        View adStarRatings = adView.findViewById(R.id.ad_stars);
        View adPrice = adView.findViewById(R.id.ad_price);
        View adStore = adView.findViewById(R.id.ad_store);
        View adAdvertiser = adView.findViewById(R.id.ad_advertiser);
        View adCallToAction = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(adIcon);
        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adBody);
        adView.setStarRatingView(adStarRatings);
        adView.setPriceView(adPrice);
        adView.setStoreView(adStore);
        adView.setAdvertiserView(adAdvertiser);
        adView.setCallToActionView(adCallToAction);

        MediaView adMedia = adView.findViewById(R.id.ad_media);
        adView.setMediaView(adMedia);


        ImageView adImage = adView.findViewById(R.id.ad_image);

        // The static image view is hidden; media content is shown through the registered MediaView
        // instead.
        adImage.setVisibility(View.GONE);


        ((TextView) adHeadline).setText(unifiedNativeAd.getHeadline());
        ((TextView) adBody).setText(unifiedNativeAd.getBody());
        ((Button) adCallToAction).setText(unifiedNativeAd.getCallToAction());

        // Headline, body and call-to-action are set without null checks. The icon toggles between
        // GONE and VISIBLE, while price, store, rating and advertiser use INVISIBLE so they keep
        // their space.
        if (unifiedNativeAd.getIcon() == null) {
            adIcon.setVisibility(View.GONE);
        } else {
            ((ImageView) adIcon).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adIcon.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            adPrice.setVisibility(View.INVISIBLE);
        } else {
            adPrice.setVisibility(View.VISIBLE);
            ((TextView) adPrice).setText(unifiedNativeAd.getPrice());
        }


        if (unifiedNativeAd.getStore() == null) {
            adStore.setVisibility(View.INVISIBLE);
        } else {
            adStore.setVisibility(View.VISIBLE);
            ((TextView) adStore).setText(unifiedNativeAd.getStore());
        }


        if (unifiedNativeAd.getStarRating() == null) {
            adStarRatings.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adStarRatings).setRating(unifiedNativeAd.getStarRating().floatValue());
            adStarRatings.setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adAdvertiser.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adAdvertiser).setText(unifiedNativeAd.getAdvertiser());
            adAdvertiser.setVisibility(View.VISIBLE);
        }

        // These fixed settings override the per-asset choices above. Body, store and price always
        // end GONE, and rating and advertiser always end VISIBLE. A null star rating, for example,
        // is first set INVISIBLE and then shown here with whatever rating the view already held.
        adBody.setVisibility(View.GONE);
        adStarRatings.setVisibility(View.VISIBLE);
        adAdvertiser.setVisibility(View.VISIBLE);
        adStore.setVisibility(View.GONE);
        adPrice.setVisibility(View.GONE);

        adView.setNativeAd(unifiedNativeAd);

    }

    //////////////////////ad end ////////////////////////////
}
