/*
 * Main screen: hosts two tabs in a view pager and shows the battery temperature in a toast on
 * creation. While it is started, it registers a broadcast receiver and shows an FPS overlay every
 * two seconds. It also holds background tasks that scan installed non-system packages and fetch
 * each app's store page with Jsoup. A genre string is derived through parseAndExtractCategory,
 * getCategoryTypeByHref and replaceSpecialCharacter, and packages judged to be games are collected
 * into the static vct. onStart and onStop must stay paired, because together they add and remove
 * both the receiver and the repeating runnable.
 */
package com.norvonix.gamebooster.main;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.codemonkeylabs.fpslibrary.TinyDancer;
import com.google.android.material.tabs.TabLayout;
import com.norvonix.gamebooster.GameActivity;
import com.norvonix.gamebooster.R;
import com.norvonix.gamebooster.app.AppFragment;
import com.norvonix.gamebooster.rootbooster.RootFragment;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity extends AppCompatActivity {

    public static final String APP_URL = "https://play.google.com/store/apps/details?id=";
    /**
     * Static, so every instance shares it; GetInstalledAppsDataTask appends to it from its
     * background thread, which Vector's synchronized methods allow.
     */
    public static Vector<String> vct = new Vector<String>();
    /**
     * Shared by both tasks: each onPreExecute stores a new non-cancelable dialog here, and its
     * onPostExecute dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog pd;
    CoordinatorLayout activityMain;
    Toolbar toolbar;
    TabLayout tabs;
    ViewPager pager;
    private final String CATEGORY_STRING = "category/";
    /**
     * Equals the length of CATEGORY_STRING ("category/" has 9 characters), so adding it to that
     * string's index points just past the slash.
     */
    private final int cat_size = 9;
    private final String CATEGORY_GAME_STRING = "GAME_";
    Button btn_next;
    GetInstalledAppsDataTask get_apps_data_task;
    List<PackageInfo> packageList;
    PackageManager packageManager;
    String pkgname;
    /**
     * Packages in this list are never looked up online. It is tested with String.contains, so any
     * substring of this comma-separated text matches, not only a whole entry.
     */
    private final String extractionApps = "com.android.providers.downloads.ui, com.android.contacts, com.android.gallery3d, " +
            "com.android.vending, com.android.calculator2, com.android.calculator, com.android.deskclock, com.android.messaging, com.android.settings," +
            " com.android.stk";

    /**
     * Created during activity construction on the main thread, so the posted runnable also runs on
     * the main thread, where the overlay can be shown.
     */
    Handler handler = new Handler();
    Runnable r;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The list is static and outlives this activity, so clearing it drops packages collected
        // by an earlier instance.
        vct.clear();

        initAd();

        tabs = findViewById(R.id.tabs);
        pager = findViewById(R.id.pager);
        activityMain = findViewById(R.id.activity_main);
        toolbar = findViewById(R.id.toolbar);
        btn_next = findViewById(R.id.next_page);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, GameActivity.class);
                startActivity(intent);
            }
        });
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.app_name);
        }

        initFragments();

        // getting battery temp
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 becomes 31.2, and a missing
        // extra gives 0.0. Passing a null receiver above returns the current sticky battery intent
        // without registering anything.
        float temperature = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
        Toast.makeText(this, temperature + " c", Toast.LENGTH_SHORT).show();



        r = new Runnable() {
            @Override
            public void run() {
                // The runnable re-posts itself every 2 seconds and shows the overlay again each
                // time, for as long as it stays on the handler, that is until onStop.
                TinyDancer.create()
                        .redFlagPercentage(.1f)
                        .startingGravity(Gravity.RIGHT)
                        .startingXPosition(700)
                        .startingYPosition(200)
                        .show(MainActivity.this);

                handler.postDelayed(this, 2000);
            }

        };

    }

    /**
     * Bit test on the application flags: true whenever FLAG_SYSTEM is set, whatever the other bits
     * are.
     */
    private boolean isSystemPackage(PackageInfo packageInfo) {
        return ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }


    /**
     * The tab order must match the order in which fragments are added: tab 0 pairs with
     * AppFragment and tab 1 with RootFragment. The two listeners mirror each other, so swiping
     * moves the tab indicator and tapping a tab moves the pager.
     */
    private void initFragments() {
        tabs.addTab(tabs.newTab().setText(R.string.apps).setIcon(R.drawable.ic_apps_white_24dp));
        tabs.addTab(tabs.newTab().setText(R.string.booster_modes));

        PagerAdapter pagerAdapter = new PagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new AppFragment());
        pagerAdapter.addFragment(new RootFragment());

        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager));
    }


    /**
     * On the custom clear action, calls clearModes on every RootFragment currently held by the
     * fragment manager; fragments of any other type are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (fragment instanceof RootFragment) {
                    ((RootFragment) fragment).clearModes();
                }
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Only broadcasts with exactly this action string reach the receiver, and only between
        // onStart and onStop.
        registerReceiver(receiver, new IntentFilter("com.norvonix.gamebooster.CLEAR_ACTION"));
        // The FPS meter runs only while the screen is started; onStop removes it.
        handler.postDelayed(r, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // unregisterReceiver throws if the receiver is not registered, so this relies on onStart
        // having registered it first.
        unregisterReceiver(receiver);
        handler.removeCallbacks(r);
    }


    /**
     * Returns the store genre text for a package. It returns "OTHERS" for listed packages or on an
     * IOException, and null when the page has no genre link or another exception occurs. For
     * example, a genre link with empty text whose href ends in "category/GAME_PUZZLE" yields
     * "GAMES".
     */
    private String parseAndExtractCategory(String packageName) {
        String category = null;
        // The English-language page is requested because the genre names matched in doInBackground
        // are English.
        String url = APP_URL + packageName + "&hl=en"; //store play url link
        try {
            if (!extractionApps.contains(packageName)) {
                try {
                    Document doc = Jsoup.connect(url).get(); //connecting url
                    if (doc != null) {
                        //extract the category
                        Element categoryElement = doc.select("a[itemprop=genre]").first();
                        if (categoryElement != null) {
                            category = categoryElement.text();
                        }

                        //no category found by text, try the href
                        if (category == null || category.length() < 1) {
                            // Falls back to the link's absolute href when its text is empty.
                            // Elements.attr returns "" when no element has the attribute, which
                            // then fails the length test below.
                            Elements categoryElements = doc.select("a[itemprop=genre]");
                            if (categoryElements != null && (category == null || category.length() < 2)) {
                                String href = categoryElements.attr("abs:href");
                                // extract category from href
                                if (href != null && href.length() > 4 && href.contains(CATEGORY_STRING)) {
                                    category = getCategoryTypeByHref(href);
                                }
                            }
                        }

                        //remove special characters from the category
                        if (category != null && category.length() > 1) {
                            category = replaceSpecialCharacter(category);
                        }
                    }
                } catch (IOException e) {
                    // A network failure is reported as a non-game category rather than as null.
                    category = "OTHERS";

                    e.printStackTrace();
                }
            } else {
                category = "OTHERS";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return category;
    }

    private String getCategory(String category) {
        return null;
    }

    /**
     * Takes everything from just after "category/" to the end of the href. For example,
     * "…/category/GAME_PUZZLE" gives "GAME_PUZZLE", which contains "GAME_" and becomes "GAMES".
     * "…/category/MUSIC_AND_AUDIO" is returned as it is and is cleaned later by
     * replaceSpecialCharacter.
     */
    private String getCategoryTypeByHref(String href) {
        String category = null;
        try {
            int lastIndex = (href.indexOf(CATEGORY_STRING) + cat_size);
            category = href.substring(lastIndex, href.length());
            if (category != null && category.length() > 1 && category.contains(CATEGORY_GAME_STRING)) {
                category = "GAMES";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return category;
    }

    /**
     * The order matters: "_AND_" must be replaced before the plain "_". Otherwise
     * "MUSIC_AND_AUDIO" would become "MUSIC AND AUDIO" instead of "MUSIC & AUDIO".
     */
    private String replaceSpecialCharacter(String category) {
        try {
            if (category.contains("&amp;")) {
                category = category.replace("&amp;", " & ");
            }
            if (category.contains("_AND_")) {
                category = category.replace("_AND_", " & ");
            }
            if (category.contains("_")) {
                category = category.replace("_", " ");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return category;
    }


    /**
     * Scans packageList, which must be assigned before execute; a null list throws inside the try
     * and is only printed, leaving vct unchanged.
     */
    public class GetInstalledAppsDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            pd = new ProgressDialog(MainActivity.this);
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        public String doInBackground(String... params) {


            try {
                // Each non-system package is looked up online, one after another, on the
                // background thread, so the run time grows with the number of installed apps.
                for (PackageInfo packageInfo : packageList) {
                    if (!isSystemPackage(packageInfo)) {
                        String category = parseAndExtractCategory(packageInfo.packageName);
                        // Substring tests against English genre names; "Music" must match whole, as
                        // the app category "Music & Audio" contains it, and "GAMES" is what a game's
                        // genre link gives. A null category never matches.
                        if (category != null && (category.contains("Action") || category.contains("Adventure") || category.contains("Arcade")
                                || category.contains("Board") || category.contains("Card") || category.contains("Casino") ||
                                category.contains("Casual") || category.contains("Educational") || category.equals("Music")
                                || category.contains("Puzzle") || category.contains("Racing")
                                || category.contains("Role Playing") || category.contains("Simulation") || category.contains("Sports")
                                || category.contains("Strategy")
                                || category.contains("Trivia")
                                || category.contains("Word") || category.equals("GAMES"))) {
                            vct.add(packageInfo.packageName);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread after the scan: it dismisses the dialog and logs how many
            // game packages vct now holds.
            pd.dismiss();
            Log.e("vatname", "" + vct.size());

        }
    }


    private void initAd() {


    }

    /**
     * Walks the installed applications and packages without touching vct. Any exception is
     * silently dropped, and the only lasting effect is the value left in pkgname.
     */
    private class getData extends AsyncTask<Void, Void, Void> {

        private String datetime = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Log.e("AsyncTask", "onPreExecute");

            pd = new ProgressDialog(MainActivity.this);
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                Log.e("AsyncTask", "doInBackground");
                List<ApplicationInfo> packages;
                PackageManager pm;
                pm = getPackageManager();
                //get a list of installed apps.
                packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
                for (ApplicationInfo packageInfo : packages) {
                    List<PackageInfo> packageList = pm.getInstalledPackages(0);
                    Log.e("sizeapp", "" + packageList.size());
                    for (int i = 0; i < packageList.size(); i++) {
                        PackageInfo packageInfo1 = packageList.get(i);

                        if ((packageInfo1.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            pkgname = packageInfo.packageName;
                        }
                    }
                }
            } catch (Exception e) {
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismisses the dialog that onPreExecute stored in the shared pd field, unless another
            // task has replaced it in the meantime.
            pd.dismiss();

            Log.e("AsyncTask", "onPostExecute");
            Log.e("vatname", "" + vct.size());
        }
    }


}
