/*
 * Delayed Runnable that, when it fires, tells the link fragment its wait for the first remote
 * frame has timed out.
 */
package com.cydezo.module.live_room.controller.link;

public final class JoinTimeoutTask implements Runnable {
    private final LinkFragment linkFragment;

    JoinTimeoutTask(LinkFragment linkFragment) {
        this.linkFragment = linkFragment;
    }

    @Override
    public void run() {
        linkFragment.onWaitJoinTimeout();
    }
}
