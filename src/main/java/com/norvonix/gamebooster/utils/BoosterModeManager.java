package com.norvonix.gamebooster.utils;

/**
 * Holds the booster mode in force; every instance sees the same mode.
 */
public class BoosterModeManager {
    private static int mode;

    public void setMode(int mode) {
        BoosterModeManager.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
