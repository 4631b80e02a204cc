/*
 * Contract for advancing queued gift playback and peeking at the next card and waiting model.
 */
package com.cydezo.biz.widget.giftcard;

public interface GiftPlayQueue {

    void playNext();

    SlidGiftCard getNextCard();

    SlidGiftModel getFirstWattingModel();

}
