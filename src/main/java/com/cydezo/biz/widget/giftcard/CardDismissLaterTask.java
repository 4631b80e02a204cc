package com.cydezo.biz.widget.giftcard;

/**
 * Hides the given card with a slide.<br>
 *
 */
public final class CardDismissLaterTask implements Runnable {

    /**
     * Fixed at construction; running it later slides out only this card.
     */
    private final SlidGiftCard card;

    /**
     * Inits with the card to be processed.
     *
     * @param card The card to be dismissed.
     */
    CardDismissLaterTask(SlidGiftCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.hideWithSlide();
    }
}
