/*
 * Keeps one process-wide set of executors and handles dispatch to the main thread. getInstance
 * creates the shared instance lazily. newBackgroundExecutor and newMainExecutor build a fresh
 * executor on each call. executeOnMainThread uses isMainThread to choose between running a task
 * inline and posting it through a Handler bound to the main looper.
 */
package com.cydezo.module.homepage.game;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    // Robust hotfix hook
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AppExecutors instance;
    /**
     * Bound to the main looper at construction, so posting works whichever thread first called
     * getInstance.
     */
    private volatile Handler mainHandler = new Handler(Looper.getMainLooper());

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7695, new Class[0], AppExecutors.class);
        if (result.isSupported) {
            return (AppExecutors) result.result;
        }
        // The check outside the lock avoids locking once the instance exists. The second check
        // inside the lock stops two racing threads from each creating an instance.
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Executor newBackgroundExecutor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7696, new Class[0], Executor.class);
        if (result.isSupported) {
            return (Executor) result.result;
        }
        // Each call creates a new pool with two threads; the caller owns it and its threads.
        return Executors.newFixedThreadPool(2);
    }

    public Executor newMainExecutor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7697, new Class[0], Executor.class);
        if (result.isSupported) {
            return (Executor) result.result;
        }
        // Each call returns a new dispatch executor that is given this instance.
        return new RunnableDispatchExecutor(this);
    }

    // runs directly when already on the main thread, otherwise posts to it
    final void executeOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            this.mainHandler.post(runnable);
        }
    }

    public boolean isMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7698, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when the calling thread is the thread the main looper runs on.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
