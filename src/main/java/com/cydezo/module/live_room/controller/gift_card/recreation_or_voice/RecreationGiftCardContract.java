/*
 * Recreation and voice room gift card contract; neither the view nor the presenter adds anything
 * to the base.
 */
package com.cydezo.module.live_room.controller.gift_card.recreation_or_voice;

import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;

public interface RecreationGiftCardContract extends GiftCardContract {
    interface View2 extends GiftCardContract.View2<Presenter2> {

    }

    interface Presenter2 extends GiftCardContract.Presenter2 {

    }
}
