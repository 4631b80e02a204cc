package com.cydezo.bridge.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs tasks on the main thread: at once when called there, otherwise posted to it.
 */
public final class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    private MainThreadExecutor() {
    }

    @Override
    public void execute(Runnable command) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            handler.post(command);
        }
    }

    public static final class InstanceHolder {
        private static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

        private InstanceHolder() {
        }

        public static MainThreadExecutor getInstance() {
            return INSTANCE;
        }
    }
}
