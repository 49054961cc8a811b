/*
 * Shows the package names of installed non-system apps in a four-column grid. onCreate queries
 * every installed package and keeps the names whose FLAG_SYSTEM bit is clear, tested by
 * isSystemPackage. It collects them in vct in the order the package manager returned them, then
 * hands the finished vector to AppListAdapter and attaches the adapter to the RecyclerView.
 */
package com.norvonix.gamebooster;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvonix.gamebooster.model.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class ApplistActivity extends AppCompatActivity {

    /**
     * Only non-system package names are stored here; the adapter receives this same vector.
     */
    Vector<String> vct;

    RecyclerView app_list;

    PackageManager packageManager;

    List<PackageInfo> packageList;

    List<AppInfo> appInfoList = new ArrayList<AppInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist);
        app_list = (RecyclerView) findViewById(R.id.app_list);
        vct = new Vector<String>();
        packageManager = getPackageManager();
        // GET_PERMISSIONS adds requested permissions to each PackageInfo, but the loop reads only
        // packageName and applicationInfo.
        packageList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (final PackageInfo packageItem : packageList){
            // System packages are skipped entirely, so their names never reach vct or the grid.
            if (isSystemPackage(packageItem) == false) {
                vct.add(packageItem.packageName);
                ApplicationInfo applicationInfo = null;
                try {
                    applicationInfo = getPackageManager().getApplicationInfo(packageItem.packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                int flags = applicationInfo == null ? 0 : applicationInfo.flags;
            }

        }
        AppListAdapter appListAdapter = new AppListAdapter(this.vct,this,"app");
        // Span count 4 means, for example, that ten apps lay out as rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        this.app_list.setLayoutManager(gridLayoutManager);
        this.app_list.setAdapter(appListAdapter);
    }

    private boolean isSystemPackage(PackageInfo packageInfo) {
        // The bitwise AND isolates one flag bit. Flags holding FLAG_SYSTEM give a nonzero result
        // and true, while flags without it give 0 and false.
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
