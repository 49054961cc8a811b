/*
 * Shows a list of package names as rows with each app's icon and label, and acts on taps according
 * to the mode string passed in. In "secure" mode a tap asks for confirmation. A second later it
 * frees memory through RAMBooster and starts the app's launcher activity, with a further
 * seven-second wait behind a boost dialog when AppBoostActivity.permissiongrant is "no". In "app"
 * mode a tap adds the package to a Gson-encoded Vector stored under "array" in the default shared
 * preferences, then goes back. A long press offers to remove the package from that same list and
 * recreates the activity. Each row keeps its adapter position as its view tag, and every listener
 * reads that tag when it fires.
 */
package com.norvonix.gamebooster;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvonix.gamebooster.utils.RAMBooster;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Vector;

class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {
    private Activity context;
    private Vector<String> appInfoList;
    TinyDB tinydb;
    /**
     * Mode chosen by the caller: "secure" boosts and launches the tapped app, "app" adds it to the
     * stored list, and any other value leaves taps without effect.
     */
    String test;
    /**
     * Working copy of the stored list. It starts empty, is replaced by each decode from
     * preferences, and in "app" mode is appended to and written back under "array".
     */
    Vector<String> vctdata;
    List<ApplicationInfo> packages;
    /**
     * Used only by clearramcache to enumerate installed applications.
     */
    PackageManager pm;
    ProgressDialog pd;
    RAMBooster ramBooster;

    AppListAdapter(Vector<String> info, Activity context, String test) {
        this.appInfoList = info;
        this.context = context;
        this.tinydb = new TinyDB(context);
        this.test = test;
        vctdata = new Vector<>();
        pd = new ProgressDialog(context);
        ramBooster = new RAMBooster(context.getApplicationContext());
        pm = context.getPackageManager();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //return a inflated item layout
        View v = LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // return application icon
        try {
            // The icon is looked up by package name; if the package is not installed, the
            // exception is only printed and no image is set.
            Drawable appIcon = context.getPackageManager().getApplicationIcon(appInfoList.get(position));
            holder.appImage.setImageDrawable(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final PackageManager p = context.getPackageManager();
        ApplicationInfo ai = null;
        try {
            // If the package is gone, ai stays null and the label falls back to the package name
            // below.
            ai = p.getApplicationInfo(appInfoList.get(position), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A package that is no longer installed has no info, so its package name stands in for the
        // label and the row can still be removed.
        String applicationName = ai == null ? appInfoList.get(position) : (String) p.getApplicationLabel(ai);
        // return application name
        holder.appName.setText(applicationName);
        // Listeners read this back with Integer.parseInt(getTag().toString()) to find the package
        // of the row this view currently shows.
        holder.appItem.setTag(position);

        holder.appItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Remove from Boost list:");

                // Item order matters: index 0 removes the package and index 1 closes the dialog,
                // matching the switch below.
                CharSequence[] items = {"yes, continue", "cancel"
                };


                builder.setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {
                            case 0:
                                try {
                                    SharedPreferences mPrefs1 = PreferenceManager.getDefaultSharedPreferences(context);
                                    Gson gson = new Gson();
                                    // With nothing stored, getString yields null and Gson decodes
                                    // that to null. The remove call then throws, and the catch
                                    // turns it into an error toast.
                                    String json = mPrefs1.getString("array", null);
                                    Type type = new TypeToken<Vector<String>>() {
                                    }.getType();
                                    vctdata = gson.fromJson(json, type);
                                    // The row's package is removed by value, since appInfoList
                                    // need not be in the order of the stored "array" list.
                                    vctdata.remove(appInfoList.get(Integer.parseInt(holder.appItem.getTag().toString())));
                                    SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                    Gson gson1 = new Gson();
                                    String json1 = gson1.toJson(vctdata);
                                    prefsEditor.putString("array", json1);
                                    // apply writes the preferences asynchronously, but the
                                    // in-memory value is updated at once, so the recreated
                                    // activity can read it.
                                    prefsEditor.apply();
                                    // appInfoList itself is not edited here; the saved list is the
                                    // only change, and the activity is recreated right after it.
                                    context.recreate();

                                } catch (Exception e) {
                                    Toast.makeText(context, "Error " + e, Toast.LENGTH_LONG).show();

                                }
                                break;

                            case 1:

                                dialog.cancel();

                                break;


                        }

                    }
                });

                AlertDialog dialog = builder.create();


                dialog.show();

                // Returning true consumes the long press, so the click does not also fire.
                return true;
            }
        });

        holder.appItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only "secure" and "app" have a tap behavior.
                if (test.equals("secure")) {
                    StartActivity.value_boost = "app";

                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
                    builder.setTitle("Boost Game:");
                    builder.setMessage("Are you sure you want to boost app and launch app after boost done?");

                    builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                // The handler runs the task one second after Proceed. The holder's
                                // tag is read only then, so the package launched is the one the
                                // row shows at that moment.
                                new android.os.Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {


                                                // Only "yes" and "no" are handled; any other value
                                                // makes the delayed task do nothing. With "yes",
                                                // memory is cleared and the app started at once,
                                                // without the dialog or clearramcache.
                                                if (AppBoostActivity.permissiongrant.equals("yes")) {
                                                    ramBooster.clearRAM();
                                                    PackageManager packageManager = context.getPackageManager();

                                                    Intent intent = packageManager.getLaunchIntentForPackage(appInfoList.get(Integer.parseInt(holder.appItem.getTag().toString())));
                                                    // getLaunchIntentForPackage returns null for a
                                                    // package with no launcher entry or one no longer
                                                    // installed, and the error string is shown instead.
                                                    if (intent == null) {
                                                        Toast.makeText(context, R.string.app_boost_error, Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                        context.startActivity(intent);
                                                    }

                                                } else if (AppBoostActivity.permissiongrant.equals("no")) {

                                                    final Dialog boost_dialog = new Dialog(context, R.style.TransparentBackground);
                                                    boost_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    boost_dialog.setContentView(R.layout.dialog_boost);
                                                    boost_dialog.show();
                                                    // Example timing for "no": Proceed at 0 s, the
                                                    // dialog appears at 1 s, and memory is cleared and
                                                    // the app launched at 8 s.
                                                    new android.os.Handler().postDelayed(
                                                            new Runnable() {
                                                                public void run() {
                                                                    try {
                                                                        ramBooster.clearRAM();
                                                                        boost_dialog.dismiss();

                                                                        PackageManager packageManager = context.getPackageManager();

                                                                        Intent intent = packageManager.getLaunchIntentForPackage(appInfoList.get(Integer.parseInt(holder.appItem.getTag().toString())));

                                                                        if (intent == null) {
                                                                            Toast.makeText(context, R.string.app_boost_error, Toast.LENGTH_SHORT).show();
                                                                        } else {
                                                                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                                                            context.startActivity(intent);
                                                                        // Background processes of other apps are killed only
                                                                        // after the launch has been requested, and only on
                                                                        // this "no" path.
                                                                        clearramcache();
                                                                        }

                                                                    } catch (Exception e) {

                                                                        // Failures in the delayed launch are only logged, so
                                                                        // the user sees nothing if the dialog dismissal or
                                                                        // the launch throws.
                                                                        Log.e("crashreport", "" + e);
                                                                    }

                                                                }
                                                            }, 7000);
                                                }

                                            }
                                        }, 1000);


                            } catch (Exception e) {
                                Toast.makeText(context, "Error " + e, Toast.LENGTH_LONG).show();

                            }
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();

                        }
                    });

                    AlertDialog alert = builder.create();


                    alert.show();

                } else if (test.equals("app")) {

                    try {

                        // When nothing is stored under "array", getArrayList returns null and
                        // size() throws, so the first addition goes through the catch below. This
                        // branch covers a stored empty list.
                        if (getArrayList("array").size() == 0) {
                            // vctdata is saved as it stands plus this package; on a fresh adapter
                            // it is empty, so the stored list holds just this package.
                            vctdata.add(appInfoList.get(Integer.parseInt(holder.appItem.getTag().toString())));
                            SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(vctdata);
                            prefsEditor.putString("array", json);
                            prefsEditor.apply();
                            // After saving, the activity's back action is triggered so the screen
                            // closes.
                            context.onBackPressed();

                        } else {
                            SharedPreferences mPrefs1 = PreferenceManager.getDefaultSharedPreferences(context);
                            Gson gson = new Gson();
                            String json = mPrefs1.getString("array", null);
                            Type type = new TypeToken<Vector<String>>() {
                            }.getType();
                            vctdata = gson.fromJson(json, type);

                            // A package already in the list gets a toast, nothing is saved, and
                            // the screen stays open.
                            if (vctdata.contains(appInfoList.get(Integer.parseInt(holder.appItem.getTag().toString())))) {
                                Toast.makeText(context, "already added", Toast.LENGTH_LONG).show();
                            } else {

                                vctdata.add(appInfoList.get(Integer.parseInt(holder.appItem.getTag().toString())));
                                SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                                Gson gson1 = new Gson();
                                String json1 = gson1.toJson(vctdata);
                                prefsEditor.putString("array", json1);
                                prefsEditor.apply();
                                context.onBackPressed();

                            }


                        }
                    } catch (Exception e) {

                        Log.e("Exception ", "" + e);

                        // Reached mainly when no list is stored yet. Example: with empty
                        // preferences, tapping com.example.game stores the JSON
                        // ["com.example.game"] and goes back.
                        vctdata.add(appInfoList.get(Integer.parseInt(holder.appItem.getTag().toString())));
                        SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        Gson gson = new Gson();
                        String json = gson.toJson(vctdata);
                        prefsEditor.putString("array", json);
                        prefsEditor.apply();
                        context.onBackPressed();

                    }
                }

            }


        });


    }

    /**
     * Decodes the JSON stored under key into a Vector. It returns null when the key is absent,
     * since getString falls back to null and Gson decodes null to null.
     */
    public Vector<String> getArrayList(String key) {

        SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = mPrefs.getString(key, null);
        Type type = new TypeToken<Vector<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    @Override
    public int getItemCount() {
        // One row per package name in appInfoList.
        return appInfoList.size();
    }

    /**
     * Holds the icon, label and clickable row container of one item_app row, looked up by id.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView appImage;
        TextView appName;
        RelativeLayout appItem;

        ViewHolder(View itemView) {
            super(itemView);

            // initialising views
            appImage = itemView.findViewById(R.id.appImage);
            appName = itemView.findViewById(R.id.appName);
            appItem = itemView.findViewById(R.id.appItem);

            ButterKnife.bind(this,itemView);


        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Asks the system to kill the background processes of each installed non-system package other
     * than this app, then requests finalization and garbage collection in this process.
     * killBackgroundProcesses requires the KILL_BACKGROUND_PROCESSES permission.
     */
    public void clearramcache() {
        //get a list of installed apps.
        packages = pm.getInstalledApplications(0);
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // kill background processes of all non-system apps except this one
        for (ApplicationInfo packageInfo : packages) {
            // FLAG_SYSTEM is the lowest bit, value 1, so comparing the masked value with 1 skips
            // system apps.
            if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1) continue;
            // This app is skipped so its own process is not asked to be killed.
            if (packageInfo.packageName.equals(context.getPackageName())) continue;

            mActivityManager.killBackgroundProcesses(packageInfo.packageName);
        }

        // These calls only request finalization and collection in this app's own runtime; they
        // have no effect on the processes killed above.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

}
