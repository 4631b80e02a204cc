// Stand-in for the Lebo cast SDK's device registry (com.hpplay.util.CastDeviceManager): the TVs found so far (none can be
// found on this machine) and the cast state flags.
package com.hpplay.util;

import com.hpplay.bean.CastDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public final class CastDeviceManager {
    /** True while the cast service is running (a discovery was started and not stopped). */
    public static volatile boolean isCastEnabled;
    /** 0 none, 1 connecting, 2 connected. */
    public static volatile int deviceState;

    private static final CastDeviceManager INSTANCE = new CastDeviceManager();
    private final List<CastDeviceInfo> devices = new ArrayList<>();

    private CastDeviceManager() {
    }

    public static CastDeviceManager getInstance() {
        return INSTANCE;
    }

    public synchronized List<CastDeviceInfo> getDeviceList() {
        return new ArrayList<>(devices);
    }
}
