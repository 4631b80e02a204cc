/*
 * Main-thread task that carries a user to the link fragment, which shows that user's card and
 * loading overlay; the user may be null.
 */
package com.cydezo.module.live_room.controller.link;

import la.ixlevel.live.models.User;

public final class ShowUserTask implements Runnable {
    private final LinkFragment linkFragment;
    private final User user;

    ShowUserTask(LinkFragment linkFragment, User user) {
        this.linkFragment = linkFragment;
        this.user = user;
    }

    @Override
    public void run() {
        linkFragment.showUser(user);
    }
}
