package com.android.moblie.zmxy.antgroup.creditsdk.task.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's operations one at a time, in order, on one background thread. */
public class SerialTaskExecutor implements TaskExecutor {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(final Runnable task, final String name) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("credit-" + name);
                task.run();
            }
        });
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }
}
