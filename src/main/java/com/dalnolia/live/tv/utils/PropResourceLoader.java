package com.dalnolia.live.tv.utils;

import la.ixlevel.live.models.PropBean;

/**
 * How many of the selected bag prop one send uses, kept apart for the landscape (horizontal) and
 * portrait bag panels. Loading a new prop list, or moving the selection to another prop, starts
 * again at one (the props' counterpart of {@link BatchCounter}).
 */
public class PropResourceLoader {

    private static final int[] counts = {1, 1};

    private static int index(boolean horizontal) {
        return horizontal ? 0 : 1;
    }

    /** A new prop list was loaded: both panels start again at one. */
    public static synchronized void load() {
        counts[0] = 1;
        counts[1] = 1;
    }

    public static synchronized int getCount(boolean horizontal) {
        return counts[index(horizontal)];
    }

    /** The count as the selected prop's label shows it. */
    public static synchronized String getSelectText(boolean horizontal) {
        return "x" + counts[index(horizontal)];
    }

    /** The label after the selection moved from oldProp to prop: another prop starts at one. */
    public static synchronized String getSwitchSelectText(PropBean oldProp, PropBean prop, boolean horizontal) {
        if (oldProp == null || prop == null || oldProp.getPid() != prop.getPid()) {
            counts[index(horizontal)] = 1;
        }
        return getSelectText(horizontal);
    }
}
