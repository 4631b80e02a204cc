/*
 * Runnable used as the third retry step; running it asks NimLoginManager to check and restore the
 * NIM login.
 */
package com.cydezo.biz.strategy.nimlogin;

public final class DelayedKeepAliveTask implements Runnable {

    private final NimLoginManager manager;

    DelayedKeepAliveTask(NimLoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.runKeepAliveTask();
    }

}
