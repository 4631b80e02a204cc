/*
 * Runnable that, when posted to the main thread, hides the link fragment's loading overlay through
 * resetLoadingView.
 */
package com.cydezo.module.live_room.controller.link;

public final class HideLinkViewTask implements Runnable {
    private final LinkFragment linkFragment;

    HideLinkViewTask(LinkFragment linkFragment) {
        this.linkFragment = linkFragment;
    }

    @Override
    public void run() {
        linkFragment.resetLoadingView();
    }
}
