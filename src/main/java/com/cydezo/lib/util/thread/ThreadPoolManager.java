package com.cydezo.lib.util.thread;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's shared background pool. Submitted tasks can all be cancelled at once; after
 * {@link #shutdown()} the next {@link #getInstance()} starts a new pool.
 */
public class ThreadPoolManager {

    private static ThreadPoolManager instance;

    private final ExecutorService executor = Executors.newCachedThreadPool(
            new NamedThreadFactoryBuilder().setNameFormat("app-pool-%d").build());
    private final List<Future<?>> futures = new CopyOnWriteArrayList<>();

    protected ThreadPoolManager() {
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }
        return instance;
    }

    public Future<?> execute(Runnable task) {
        purge();
        Future<?> f = executor.submit(task);
        futures.add(f);
        return f;
    }

    private void purge() {
        for (Iterator<Future<?>> it = futures.iterator(); it.hasNext(); ) {
            Future<?> f = it.next();
            if (f.isDone()) {
                futures.remove(f);
            }
        }
    }

    /** Cancels (interrupting) every task not yet finished. */
    public void cancelAll() {
        for (Future<?> f : futures) {
            f.cancel(true);
            futures.remove(f);
        }
    }

    public void shutdown() {
        synchronized (ThreadPoolManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
        executor.shutdownNow();
        futures.clear();
    }
}
