/*
 * Executor adapter whose execute hands each Runnable to the captured AppExecutors'
 * executeOnMainThread, so code that accepts a plain Executor can have its work dispatched that
 * way.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;

public final class RunnableDispatchExecutor implements Executor {
    public static ChangeQuickRedirect redirect; // robust
    private final AppExecutors delegate;

    RunnableDispatchExecutor(AppExecutors delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        if (PatchProxy.proxy(new Object[]{command}, this, redirect, false, 7699, new Class[]{Runnable.class}, Void.TYPE).isSupported) { return; }
        delegate.executeOnMainThread(command);
    }
}
