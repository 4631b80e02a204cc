/*
 * Game-room gift card contract: the view gains calls to hide and show the card, and the presenter
 * adds nothing to the base.
 */
package com.cydezo.module.live_room.controller.gift_card.game;

import com.cydezo.module.live_room.controller.gift_card.base.GiftCardContract;

public interface GameGiftCardContract extends GiftCardContract {

    interface View2 extends GiftCardContract.View2<Presenter2> {
        void showGiftCard();

        void hideGiftCard();
    }

    interface Presenter2 extends GiftCardContract.Presenter2 {

    }

}
