/*
 * Lists the installed non-system packages that declare themselves games by writing their package
 * names into one text view while onCreate runs on the main thread. Each match is prepended with a
 * "::" separator, and the view is reset to the full string built so far after every match.
 */
package com.norvonix.gamebooster;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class GameActivity extends AppCompatActivity {
    PackageManager packageManager;
    List<PackageInfo> packageList;
    TextView txt_game;
    String final_val="";
    String val="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        txt_game = (TextView) findViewById(R.id.txt_game);
        packageManager = getPackageManager();
        // GET_PERMISSIONS adds each package's requested permissions to its PackageInfo; the loop
        // below reads only the package name and flags.
        packageList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        for (PackageInfo pkginfo : packageList) {

            // isSystemPackage tests FLAG_SYSTEM on the package's application info, so any package
            // carrying that flag is skipped before the game check.
            if (!isSystemPackage(pkginfo)) {
                PackageManager pm = this.getPackageManager();
                ApplicationInfo ai;
                try {
                    ai = pm.getApplicationInfo( pkginfo.packageName, 0);
                } catch (final PackageManager.NameNotFoundException e) {
                    ai = null;
                    e.printStackTrace();
                }
                // FLAG_IS_GAME is set from the manifest's android:isGame attribute. A package
                // uninstalled meanwhile has no info and is skipped.
                final boolean isGame = ai != null && (ai.flags & ApplicationInfo.FLAG_IS_GAME) == ApplicationInfo.FLAG_IS_GAME;
                if(isGame){
                    val = pkginfo.packageName;
                        // With games a then b, final_val goes "" to "a::" to "b::a::". The string
                        // always ends with "::" and the latest match comes first. If none is
                        // found, the text view keeps its layout text.
                        final_val = val + "::" + final_val;
                        txt_game.setText(final_val);

                    }
            }
        }
    }
    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ? true : false;
    }
    private boolean appInstalledOrNot(String namePack) {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            PackageInfo packageInfo = pm.getPackageInfo(namePack, PackageManager.GET_GIDS);
            Log.e("packagedata",""+pm);
            if (pm.getApplicationBanner(namePack) == null) {

            } else {
               txt_game.setText(namePack);
            }
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }

        return app_installed;
    }
}
