/*
 * Runs one process-wide looper thread, started on first use, that other code can post work to.
 * obtainHandler creates and starts the thread under the class lock, then sleeps in 10 ms steps
 * until run() has built the Handler. runAndWait posts a task there and blocks the caller until the
 * task has run.
 */
package com.live.stream;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class CallbackThread extends Thread {

    private Looper looper = null;
    private Handler handler = null;
    /**
     * It is volatile so the thread spinning in obtainHandler sees the value the looper thread
     * writes.
     */
    private volatile boolean ready = false;
    private static CallbackThread sInstance;

    /**
     * The caller blocks on the latch until the task returns, so this must not be called from the
     * callback thread itself, where the task could never start.
     */
    public static void runAndWait(Runnable r) {
        Handler h = obtainHandler();
        final Runnable localRunnable = r;
        final CountDownLatch cdl = new CountDownLatch(1);

        h.post(new Runnable() {
            @Override
            public void run() {
                localRunnable.run();
                cdl.countDown();
            }
        });

        try {
            cdl.await();
        } catch (InterruptedException e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }

        return;
    }

    public static Handler obtainHandler() {
        synchronized (CallbackThread.class) {
            if (sInstance == null) {
                sInstance = new CallbackThread();
                sInstance.start();
                // Spinning inside the class lock means a second caller waits here too, and then
                // gets the same handler.
                while (!sInstance.ready) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
            }
            return sInstance.getHandler();
        }
    }

    @Override
    public void run() {
        setName("CallbackThread");
        Looper.prepare();
        looper = Looper.myLooper();
        handler = new Handler(looper);
        // ready is set only after the handler is assigned, so getHandler cannot return null once
        // the spin ends.
        ready = true;
        Looper.loop();
    }

    public Handler getHandler() {
        return handler;
    }
}
