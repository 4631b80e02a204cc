package com.lanvenix.manager;

import android.os.SystemClock;

import com.lanvenix.live.viewer.NetLavel;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.room.WwRoomManager;

/**
 * How well the claw server answers: the round trip of a small request (the server time), measured
 * when asked (measure) and whenever the claw drops; the level is High up to 100 ms, Middle up to
 * 300 ms and Low above (or when the request failed).
 */
public final class GameControlManager {
    private static final GameControlManager INSTANCE = new GameControlManager();
    private volatile long latencyMs = 0;

    private GameControlManager() {
    }

    public static GameControlManager getInstance() {
        return INSTANCE;
    }

    /**
     * The claw dropped: the connection is measured again.
     */
    public void onClawClicked() {
        measure(null);
    }

    /**
     * Measures the round trip; done (may be null) runs with the new level.
     */
    public void measure(final Runnable done) {
        final long start = SystemClock.elapsedRealtime();
        WawaClient.getManager(WwRoomManager.class).requestServerTime(new DataCallback<String>() {
            @Override
            public void onSuccess(String data) {
                latencyMs = SystemClock.elapsedRealtime() - start;
                if (done != null) {
                    done.run();
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                latencyMs = Long.MAX_VALUE;
                if (done != null) {
                    done.run();
                }
            }
        });
    }

    public NetLavel getNetLevel() {
        long latency = latencyMs;
        if (latency <= NetLavel.High.getLevel()) {
            return NetLavel.High;
        }
        if (latency <= NetLavel.Middle.getLevel()) {
            return NetLavel.Middle;
        }
        return NetLavel.Low;
    }
}
