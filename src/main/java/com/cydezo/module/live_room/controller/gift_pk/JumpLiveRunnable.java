/*
 * Runnable posted by jumpToLinkedRoom when playerType is not 2; after the delay it calls
 * jumpLiveDefault with the user captured at posting.
 */
package com.cydezo.module.live_room.controller.gift_pk;

import la.ixlevel.live.proto.gateway.User;

public final class JumpLiveRunnable implements Runnable {

    private final GiftPKController controller;
    private final User linkedUser;

    JumpLiveRunnable(GiftPKController controller, User linkedUser) {
        this.controller = controller;
        this.linkedUser = linkedUser;
    }

    @Override
    public void run() {
        controller.jumpLiveDefault(linkedUser);
    }
}
