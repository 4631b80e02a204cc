/*
 * Forwards the gift player's queue-empty signal to the room controller, which then hides its gift
 * animation container.
 */
package com.cydezo.module.live_room.controller.gift_anim;


public final class GiftAnimCallback implements com.cydezo.biz.giftplay.GiftAnimController.IdleListener {

    private final GiftAnimController controller;

    GiftAnimCallback(GiftAnimController controller) {
        this.controller = controller;
    }

    @Override
    public void onQueueEmpty() {
        controller.hideGiftAnim();
    }

}
