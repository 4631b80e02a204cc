package com.cydezo.biz.widget.giftcard;

/**
 * Hides the given card with a slide.<br>
 *
 */
public final class CardDismissRetryTask implements Runnable {
    /**
     * Fixed at construction; running the retry slides out only this card.
     */
    private final SlidGiftCard card;

    /**
     * Inits with the card to be processed.
     *
     * @param card The card to be dismissed.
     */
    CardDismissRetryTask(SlidGiftCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        card.hideWithSlide();
    }
}
