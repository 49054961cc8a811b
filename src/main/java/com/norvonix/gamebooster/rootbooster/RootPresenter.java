/*
 * Builds the three booster modes, marking the one SpUtils reports as current, and passes them to
 * the view. changeMode writes the mode to BoosterModeManager and SpUtils, shows that mode's
 * notification, and then reloads from SpUtils, so the view receives a fresh list.
 */
package com.norvonix.gamebooster.rootbooster;

import com.norvonix.gamebooster.model.RootMode;
import com.norvonix.gamebooster.notification.ModeNotification;
import com.norvonix.gamebooster.utils.BoosterModeManager;
import com.norvonix.gamebooster.utils.RxBus;
import com.norvonix.gamebooster.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the booster modes with the stored one marked, and switches the mode.
 */
public class RootPresenter {
    private final IRootView view;
    private final SpUtils spUtils;
    private final RxBus rxBus;
    private final BoosterModeManager boosterModeManager;
    private final ModeNotification modeNotification;

    @Inject
    public RootPresenter(IRootView view, SpUtils spUtils, RxBus rxBus,
                         BoosterModeManager boosterModeManager, ModeNotification modeNotification) {
        this.view = view;
        this.spUtils = spUtils;
        this.rxBus = rxBus;
        this.boosterModeManager = boosterModeManager;
        this.modeNotification = modeNotification;
    }

    public void loadBoosterModes() {
        // Only 0, 1 and 2 match a row; any other stored value leaves every row unchecked.
        int current = spUtils.getCurrentMode();
        List<RootMode> modes = new ArrayList<>();
        // The row order Normal, High, Ultra matches the mode numbers 0, 1, 2, so list position
        // equals mode.
        modes.add(new RootMode(0, "Normal", current == 0));
        modes.add(new RootMode(1, "High", current == 1));
        modes.add(new RootMode(2, "Ultra", current == 2));
        view.showBoosterMode(modes);
    }

    /**
     * Stores the mode in both stores, shows its notification and lists the modes again.
     */
    public void changeMode(int mode) {
        boosterModeManager.setMode(mode);
        spUtils.setCurrentMode(mode);
        modeNotification.startNotification(mode);
        // The reload reads spUtils after setCurrentMode above, so the new check mark depends on
        // that order of steps.
        loadBoosterModes();
    }
}
