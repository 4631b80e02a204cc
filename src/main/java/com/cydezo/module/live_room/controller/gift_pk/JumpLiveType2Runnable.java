/*
 * Runnable posted by jumpToLinkedRoom when playerType is 2; after the delay it calls jumpLiveType2
 * with the user captured at posting.
 */
package com.cydezo.module.live_room.controller.gift_pk;

import la.ixlevel.live.proto.gateway.User;

public final class JumpLiveType2Runnable implements Runnable {

    private final GiftPKController controller;
    private final User linkedUser;

    JumpLiveType2Runnable(GiftPKController controller, User linkedUser) {
        this.controller = controller;
        this.linkedUser = linkedUser;
    }

    @Override
    public void run() {
        controller.jumpLiveType2(linkedUser);
    }
}
