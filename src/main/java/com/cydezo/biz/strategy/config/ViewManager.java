package com.cydezo.biz.strategy.config;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

/**
 * Holds fragments that modules register by slot at start-up, so a screen can show a fragment from
 * a module it does not depend on. A later registration for a slot replaces the earlier one.
 */
public class ViewManager {
    private static volatile ViewManager instance;

    private final SparseArray<Fragment> fragments = new SparseArray<>();

    private ViewManager() {
    }

    public static ViewManager getInstance() {
        if (instance == null) {
            synchronized (ViewManager.class) {
                if (instance == null) {
                    instance = new ViewManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addFragment(int slot, Fragment fragment) {
        fragments.put(slot, fragment);
    }

    /**
     * Returns the fragment registered for the slot, or null when none is.
     */
    public synchronized Fragment getFragment(int slot) {
        return fragments.get(slot);
    }
}
