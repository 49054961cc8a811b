/*
 * View contract for the root booster screen, supplied to RootPresenter through RootModule.
 */
package com.norvonix.gamebooster.rootbooster;

import com.norvonix.gamebooster.model.RootMode;

import java.util.List;

public interface IRootView {

    void showBoosterMode(List<RootMode> list);

    void closeRootError();

    void showInterstitalAd();

    void startBoost();
}
