package com.norvonix.gamebooster.model;

/**
 * A booster mode (0 normal, 1 high, 2 ultra) and whether it is the current one.
 */
public class RootMode {
    private final int mode;
    private final String name;
    private final boolean selected;

    public RootMode(int mode, String name, boolean selected) {
        this.mode = mode;
        this.name = name;
        this.selected = selected;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
