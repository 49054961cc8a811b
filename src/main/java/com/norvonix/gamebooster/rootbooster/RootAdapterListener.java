package com.norvonix.gamebooster.rootbooster;

/**
 * Callback used to start a boost.
 */

public interface RootAdapterListener {
    /**
     * Same signature as IRootView.startBoost().
     */
    void startBoost();
}
