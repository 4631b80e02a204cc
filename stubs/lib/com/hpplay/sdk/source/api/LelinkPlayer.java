// Stand-in for the Lebo cast SDK's player (com.hpplay.sdk.source.api.LelinkPlayer). The receiver it is asked to connect to
// cannot be reached from here: connecting reports "connect failed" (-400/-401) to the listener, nothing is ever connected,
// and playing does nothing.
package com.hpplay.sdk.source.api;

import android.content.Context;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

public class LelinkPlayer {
    private IConnectListener connectListener;
    private LelinkPlayerInfo dataSource;

    public LelinkPlayer(Context context) {
    }

    public void setConnectListener(IConnectListener listener) {
        connectListener = listener;
    }

    public void connect(final LelinkServiceInfo info) {
        final IConnectListener l = connectListener;
        if (l == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                l.onDisconnect(info, -400, -401);
            }
        }, "lelink-connect").start();
    }

    public List<LelinkServiceInfo> getConnectLelinkServiceInfos() {
        return new ArrayList<>();
    }

    public void setDataSource(LelinkPlayerInfo info) {
        dataSource = info;
    }

    public void start() {
    }

    public void stop() {
    }

    /** The receiver's volume; there is no receiver connected, so nothing changes. */
    public void addVolume() {
    }

    public void subVolume() {
    }
}
