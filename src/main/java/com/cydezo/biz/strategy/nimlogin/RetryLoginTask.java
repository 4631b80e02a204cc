/*
 * Runnable used as the second retry step; it asks NimLoginManager to check and restore the login.
 */
package com.cydezo.biz.strategy.nimlogin;

public final class RetryLoginTask implements Runnable {

    private final NimLoginManager manager;

    RetryLoginTask(NimLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.runKeepAliveTask();
    }

}
