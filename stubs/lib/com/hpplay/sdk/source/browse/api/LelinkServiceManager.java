// Stand-in for the Lebo cast SDK's receiver search (com.hpplay.sdk.source.browse.api.LelinkServiceManager). No TV answers on
// this machine: a search ends, on a background thread, with "done" (1) and an empty list.
package com.hpplay.sdk.source.browse.api;

import android.content.Context;

import java.util.ArrayList;

public class LelinkServiceManager implements ILelinkServiceManager {
    private static LelinkServiceManager instance;
    private LelinkSetting setting;
    private IBrowseListener listener;
    private volatile boolean browsing;

    private LelinkServiceManager() {
    }

    public static synchronized ILelinkServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new LelinkServiceManager();
        }
        return instance;
    }

    @Override
    public void setDebug(boolean debug) {
    }

    @Override
    public void setLelinkSetting(LelinkSetting setting) {
        this.setting = setting;
    }

    @Override
    public void setOnBrowseListener(IBrowseListener listener) {
        this.listener = listener;
    }

    @Override
    public void browse(int type) {
        browsing = true;
        final IBrowseListener l = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (browsing && l != null) {
                    l.onBrowse(1, new ArrayList<LelinkServiceInfo>());
                }
            }
        }, "lelink-browse").start();
    }

    @Override
    public void stopBrowse() {
        browsing = false;
    }
}
