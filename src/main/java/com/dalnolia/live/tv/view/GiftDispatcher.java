package com.dalnolia.live.tv.view;

import com.dalnolia.live.tv.ui.widgets.slidgift.SlidGiftCard;
import com.dalnolia.live.tv.ui.widgets.slidgift.SlidGiftModel;

/**
 * The container that queues sliding gift cards: a card asks it to show the next waiting gift and
 * which card the head of the queue goes to.
 */
public interface GiftDispatcher {

    void showNextWaiting();

    SlidGiftCard findCardForFirstWaiting();

    SlidGiftModel getFirstWattingModel();

    /** The card the first waiting gift will be shown on. */
    default SlidGiftCard getCurrentCard() {
        return findCardForFirstWaiting();
    }
}
