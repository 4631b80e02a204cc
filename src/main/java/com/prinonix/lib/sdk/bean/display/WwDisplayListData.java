/*
 * A WwListData page with an attached WwLevelModel; isAvailable reports whether that stats object
 * is present.
 */
package com.prinonix.lib.sdk.bean.display;

import com.prinonix.lib.sdk.bean.WwListData;

public class WwDisplayListData<T> extends WwListData<T> {

    private WwLevelModel stats;

    public WwLevelModel getStats() {
        return stats;
    }

    public boolean isAvailable() {
        return stats != null;
    }
}
