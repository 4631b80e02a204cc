/*
 * Turns a gift card's end-of-animation callback into a call to presenter.b for that card, and
 * returns the presenter's boolean answer unchanged to the card.
 */
package com.cydezo.module.live_room.controller.gift_card.base;

import com.cydezo.biz.giftcard.GiftCardView;

public final class GiftCardCanShowCheck implements GiftCardView.GiftEndListener {
    private final BaseGiftCardPresenter presenter;
    /**
     * The card is bound once at construction.
     */
    private final GiftCardView card;

    GiftCardCanShowCheck(BaseGiftCardPresenter presenter, GiftCardView card) {
        this.presenter = presenter;
        this.card = card;
    }

    @Override
    public boolean onEndAnimation() {
        return presenter.b(card);
    }
}
