/*
 * Main-thread task that reveals the link fragment's video card once the first remote frame
 * arrives.
 */
package com.cydezo.module.live_room.controller.link;

public final class ShowLinkViewTask implements Runnable {
    private final LinkFragment linkFragment;

    ShowLinkViewTask(LinkFragment linkFragment) {
        this.linkFragment = linkFragment;
    }

    @Override
    public void run() {
        linkFragment.showLinkView();
    }
}
