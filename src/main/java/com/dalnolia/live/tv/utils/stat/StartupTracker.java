package com.dalnolia.live.tv.utils.stat;

import android.os.Process;
import android.os.SystemClock;

import com.dalnolia.live.tv.statistic.LoggerManager;

/**
 * Reports how long after the process started a room showed its first video frame.
 */
public class StartupTracker {

    private static final StartupTracker INSTANCE = new StartupTracker();
    private boolean reported;

    public static StartupTracker getInstance() {
        return INSTANCE;
    }

    /** Only the first frame after start-up is reported. */
    public synchronized void onFirstFrame() {
        if (reported) {
            return;
        }
        reported = true;
        long ms = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        LoggerManager.onEvent("app", "firstframe", null, null, null, ms, 0, 0);
    }
}
