/*
 * Sliding-gift host contract: find the next free card, take the first waiting model, and cycle
 * through the waiting list.
 */
package com.dalnolia.live.tv.view;

import com.obrora.slidgift.SlidGiftCard;
import com.obrora.slidgift.SlidGiftModel;

public interface ISlidGiftView {

    SlidGiftCard findNextUseCard();

    SlidGiftModel getFirstWattingModel();

    void loopWattingList();

}
