/*
 * Click listener that hands every click it receives to one ViewHolder2 by calling its
 * onScrollClicked with the clicked view.
 */
package com.cydezo.biz.widget.giftcard;

import android.view.View;

/**
 * Forwards clicks to the card's {@link SlidGiftCard.ViewHolder2}.<br>
 *
 */
public final class CardClickListener implements View.OnClickListener {

    // ============================ Variables ==================================
    private final SlidGiftCard.ViewHolder2 clickHandler;


    // ============================ Constructor ================================
    CardClickListener(SlidGiftCard.ViewHolder2 card) {
        // The holder is fixed at construction and is never replaced.
        clickHandler = card;
    }


    // ============================ View.OnClickListener =======================
    @Override
    public void onClick(View view) {
        clickHandler.onScrollClicked(view);
    }
}
