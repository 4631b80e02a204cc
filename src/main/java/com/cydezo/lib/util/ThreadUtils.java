/*
 * Runs work on the main thread through one shared Handler bound to the main Looper, or on RxJava's
 * IO scheduler. Also offers a main-thread check, a timer, and a Runnable that captures its own
 * exception.
 */
package com.cydezo.lib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public class ThreadUtils {
    private static Handler mainHandler;

    public static Handler getMainHandler() {
        // Created lazily under the class lock. The second check stops two threads that both saw
        // null from each creating a Handler.
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * 判断当前线程是否是main，execute task otherwise post a runnable to main thread
     */
    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs immediately; otherwise it is queued and runs later.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            postOnMainHandler(task);
        } else {
            task.run();
        }
    }

    public static abstract class SimpleTask implements Runnable {

        private Exception e;

        /**
         * An Exception from doInBackground is stored rather than thrown. getException gives null
         * before run and when nothing was thrown.
         */
        public void run() {
            try {
                doInBackground();
            } catch (Exception e) {
                this.e = e;
            }
        }

        public Exception getException() {
            return e;
        }

        public abstract void doInBackground();
    }

    public static Observable<Long> timer(long milliseconds){
        // Emits 0L once after the delay, on RxJava's computation scheduler by default.
        return Observable.timer(milliseconds, TimeUnit.MILLISECONDS);
    }

    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("Assertion failed: must be in main thread.");
        }
    }

    public static void runAsync(final Runnable runnable) {
        // just(1) emits one item, and observeOn moves its delivery to the IO scheduler, where the
        // item triggers the runnable. An exception from the runnable goes to the error handler,
        // which prints it.
        Observable.just(1)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(integer -> runnable.run(), com.google.devtools.build.android.desugar.runtime.ThrowableExtension::printStackTrace);
    }

    public static void postOnMainHandler(Runnable task) {
        getMainHandler().post(task);
    }

    public static void postDelayed2(Runnable task, long delayMills) {
        getMainHandler().postDelayed(task, delayMills);
    }

    public static void removeCallbacks2(Runnable task) {
        getMainHandler().removeCallbacks(task);
    }

    /**
     * Same as postOnMainHandler; postDelayed and removeCallbacks likewise match their forms ending
     * in 2.
     */
    public static void post(Runnable task) {
        getMainHandler().post(task);
    }

    public static void postDelayed(Runnable task, long delayMills) {
        getMainHandler().postDelayed(task, delayMills);
    }

    /**
     * Removes only pending posts of this exact Runnable instance.
     */
    public static void removeCallbacks(Runnable task) {
        getMainHandler().removeCallbacks(task);
    }

    public static void runInBackground(Runnable task) {
        runAsync(task);
    }
}
