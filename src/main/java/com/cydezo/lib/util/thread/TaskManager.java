package com.cydezo.lib.util.thread;

/** A second shared background pool, for the start screens; see {@link ThreadPoolManager}. */
public class TaskManager extends ThreadPoolManager {

    private static TaskManager instance;

    private TaskManager() {
    }

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    public void cancelTasks() {
        cancelAll();
    }

    public void release() {
        synchronized (TaskManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
        super.shutdown();
    }
}
