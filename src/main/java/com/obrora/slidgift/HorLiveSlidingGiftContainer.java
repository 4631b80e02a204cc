/*
 * Sliding gift container that picks a display style for each incoming gift and places it on a card
 * or the waiting list. Both entry points compute showType the same way apart from the combo test
 * and store it on the gift. Then, under the inherited listcard lock, they ask findCanUseCard for a
 * card and either queue the gift when none is free or pass it to showCardModel. showGift filters
 * first: the local user's own paid gifts only go to showLucky, and with onlyShowTargetUser set,
 * only gifts from the logged-in uid get a card.
 */
package com.obrora.slidgift;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import la.ixlevel.live.callback.UserInfoCache;

public class HorLiveSlidingGiftContainer extends SlidingGiftContainer {

    public HorLiveSlidingGiftContainer(Context context) {
        super(context);
    }

    public HorLiveSlidingGiftContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorLiveSlidingGiftContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addGift(SlidGiftModel gift) {
        synchronized (listcard) {
            // Style 1 for big gifts, 2 for free gifts (diamond 0 or less), otherwise 1 or 0 by
            // count. For example, diamond 5, newCombo 3 and newCount 12 give 1, while newCombo 1
            // and number 1 give 0.
            if (gift.isBigGift()) {
                showType = 1;
            } else {
                if (gift.diamond <= 0) {
                    showType = 2;
                } else {
                    if (gift.newCombo > 1) {
                        showType = gift.newCount >= 10 ? 1 : 0;
                    } else {
                        showType = gift.number > 1 ? 1 : 0;
                    }
                }
            }
            // Copied onto the gift before it is queued or shown, so the value travels with the
            // model.
            gift.SHOW_TYPE = showType;


            SlidGiftCard sign = findCanUseCard(gift);

            if (sign == null) {
                insertWattingList(gift);
            } else {
                // Every branch calls showCardModel, whether the card is empty, holds the same
                // gift_id, userid and newCount, or holds a different gift.
                if (sign.getModel() == null) {
                    showCardModel(sign, gift);
                } else if (sign.getModel().gift_id == gift.gift_id && sign.getModel().userid == gift.userid && sign.getModel().newCount == gift.newCount) {
                    showCardModel(sign, gift);
                } else {
                    showCardModel(sign, gift);
                }
            }
        }



    }


    @Override
    public void showGift(SlidGiftModel gift) {
        if (gift == null)
            return;

        if (gift.isBigGift()) {
            showType = 1;
        } else {
            if (gift.diamond <= 0) {
                showType = 2;
            } else {
                // Unlike addGift, which tests for newCombo greater than 1, this tests for not
                // equal to 1, so a newCombo of 0 or below is styled by newCount here.
                if (gift.newCombo != 1) {
                    showType = gift.newCount >= 10 ? 1 : 0;
                } else {
                    showType = gift.number > 1 ? 1 : 0;
                }
            }
        }
        gift.SHOW_TYPE = showType;

        // the local user's own paid gifts are only shown here when they carry a lucky multiplier
        if (gift.userid == UserInfoCache.getUserId() && gift.isLocal && gift.diamond > 0) {
            // Own local paid gifts without a lucky multiplier stop here and never reach a card or
            // the waiting list.
            if (gift.luckyMulti > 0) {
                showLucky(gift);
            }
        } else {
            if (onlyShowTargetUser) {
                // Only gifts whose userid matches the logged-in uid pass; a logged-out state or a
                // userid of 0 or less drops the gift.
                if (UserInfoCache.isLogin() && gift.userid > 0 && UserInfoCache.getUid() == gift.userid) {
                    synchronized (listcard) {
                        SlidGiftCard sign = findCanUseCard(gift);

                        if (sign == null) {
                            insertWattingList(gift);
                        } else {
                            if (sign.getModel() == null) {
                                showCardModel(sign, gift);
                            } else if (sign.getModel().gift_id == gift.gift_id && sign.getModel().userid == gift.userid && sign.getModel().newCount == gift.newCount) {
                                showCardModel(sign, gift);
                            } else {
                                showCardModel(sign, gift);
                            }
                        }
                    }
                }
            } else {
                synchronized (listcard) {
                    SlidGiftCard sign = findCanUseCard(gift);

                    if (sign == null) {
                        insertWattingList(gift);
                    } else {
                        if (sign.getModel() == null) {
                            showCardModel(sign, gift);
                        } else if (sign.getModel().gift_id == gift.gift_id && sign.getModel().userid == gift.userid && sign.getModel().newCount == gift.newCount) {
                            showCardModel(sign, gift);
                        } else {
                            showCardModel(sign, gift);
                        }
                    }
                }

            }
        }
    }
}
