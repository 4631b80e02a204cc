package com.live.effects;

import android.content.Context;

import com.live.stream.utils.Logs;
import com.sensetime.stmobile.model.STHumanAction;

/**
 * Face and body detection for the beauty and sticker effects, shared by every preview of the
 * process and running between start() and the matching stop(). Detection needs the SenseTime
 * detector with its licence and model; this build ships neither, so the manager reports itself
 * not ready and the effects fall back to the plain beauty filter.
 */
public class HumanActionManager {
    private static final String TAG = "HumanActionManager";
    private static HumanActionManager instance = null;

    private final Context context;
    private int users = 0;

    private HumanActionManager(Context context) {
        this.context = context;
    }

    public static synchronized HumanActionManager getInstance(Context context) {
        if (instance == null) {
            instance = new HumanActionManager(context.getApplicationContext());
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public synchronized void start() {
        users++;
        if (users == 1) {
            Logs.i(TAG, "detector unavailable: no SenseTime licence or model in this build");
        }
    }

    public synchronized void stop() {
        if (users > 0) {
            users--;
        }
    }

    /** True once a detector is loaded and running. */
    public synchronized boolean isReady() {
        return false;
    }

    /** Detects faces in one frame; null while no detector is ready. */
    public STHumanAction detectHumanAction(byte[] data, int pixelFormat, boolean mirrored, int width, int height) {
        return null;
    }
}
