/*
 * The presenter calls these to show an app list and to start one app's boosting progress.
 */
package com.norvonix.gamebooster.app;

import com.norvonix.gamebooster.model.AppInfo;

import java.util.List;

interface IAppView {
    void showApplications(List<AppInfo> appInfos);
    void startBoostingProgress(AppInfo appInfo);
}
