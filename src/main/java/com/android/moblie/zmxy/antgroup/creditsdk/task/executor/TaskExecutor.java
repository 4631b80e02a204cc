package com.android.moblie.zmxy.antgroup.creditsdk.task.executor;

/** Runs the SDK's operations off the caller's thread. */
public interface TaskExecutor {

    void execute(Runnable task, String name);

    void shutdown();
}
