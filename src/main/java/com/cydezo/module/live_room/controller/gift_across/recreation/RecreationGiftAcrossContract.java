/*
 * Recreation-room version of the gift-across contract. It adds no members and only binds View2 to
 * this package's Presenter2.
 */
package com.cydezo.module.live_room.controller.gift_across.recreation;

import com.cydezo.module.live_room.controller.gift_across.base.GiftAcrossContract;

public interface RecreationGiftAcrossContract extends GiftAcrossContract {

    interface View2 extends GiftAcrossContract.View2<Presenter2> {
    }

    interface Presenter2 extends GiftAcrossContract.Presenter2 {
    }

}
