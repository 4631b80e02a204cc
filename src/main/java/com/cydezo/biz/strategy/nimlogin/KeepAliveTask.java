/*
 * Runnable used as the first retry step; it asks NimLoginManager to check and restore the login.
 */
package com.cydezo.biz.strategy.nimlogin;

public final class KeepAliveTask implements Runnable {

    private final NimLoginManager manager;

    KeepAliveTask(NimLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.runKeepAliveTask();
    }

}
