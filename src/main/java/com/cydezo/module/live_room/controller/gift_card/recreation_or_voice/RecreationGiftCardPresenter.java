/*
 * Presenter for recreation and voice room gift cards.
 */
package com.cydezo.module.live_room.controller.gift_card.recreation_or_voice;

import android.support.annotation.NonNull;

import com.cydezo.biz.widget.giftcard.SlidGiftModel;
import com.cydezo.module.live_room.controller.gift_card.base.BaseGiftCardPresenter;

public class RecreationGiftCardPresenter extends BaseGiftCardPresenter<RecreationGiftCardContract.View2> implements RecreationGiftCardContract.Presenter2 {

    private static final String TAG = "RecreationGiftCardPresenter";

    public RecreationGiftCardPresenter(@NonNull RecreationGiftCardContract.View2 view) {
        super(view);
    }

    @Override
    public boolean canShowGift(SlidGiftModel giftNotify) {
        // Delegates unchanged to the base rule, so these rooms add no simplify-mode filtering of
        // their own.
        return super.canShowGift(giftNotify);
    }

}
