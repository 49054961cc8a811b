/*
 * Collects an AppInfo (label, package, icon) for each installed app without the system flag and
 * hands the whole list to the injected view in one synchronous call, on the caller's thread.
 */
package com.norvonix.gamebooster.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.norvonix.gamebooster.model.AppInfo;
import com.norvonix.gamebooster.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Loads the installed non-system apps for the Apps tab.
 */
public class AppPresenter {
    private final IAppView view;
    private final Context context;
    private final RxBus rxBus;

    @Inject
    public AppPresenter(IAppView view, Context context, RxBus rxBus) {
        this.view = view;
        this.context = context;
        this.rxBus = rxBus;
    }

    public void loadApplications() {
        PackageManager pm = context.getPackageManager();
        List<AppInfo> appInfos = new ArrayList<>();
        // Flags 0 asks only for the basic ApplicationInfo of every installed package; label and
        // icon are then loaded one app at a time.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Bitwise test on the system bit: any app with FLAG_SYSTEM set is left out, and if
            // none remain the view still gets an empty list.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                appInfos.add(new AppInfo(pm.getApplicationLabel(info).toString(), info.packageName,
                        pm.getApplicationIcon(info)));
            }
        }
        view.showApplications(appInfos);
    }
}
