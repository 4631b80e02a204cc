/*
 * Click listener set on the change-room button by showGiftPk; it forwards each click to the
 * controller's onChangeRoomClick, which decides whether to jump.
 */
package com.cydezo.module.live_room.controller.gift_pk;

import android.view.View;

public final class ChangeRoomClickListener implements View.OnClickListener {

    private final GiftPKController controller;

    ChangeRoomClickListener(GiftPKController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.onChangeRoomClick(v);
    }
}
