/*
 * Decides how a gift event is shown and routes it to a sliding gift card. Both entry points first
 * classify the model into a showType (TYPE_GIFT, TYPE_BAG or 0), write it onto the model, and then
 * ask the inherited container for a card. If no card is found the model is queued. An empty card,
 * or a card holding a different gift, gets the model through placeOnCard, while a card with the
 * same gift, sender and newCount is updated through updateCard. showLocalGift adds filtering for
 * the current user's own local gifts and for the hidden state.
 */
package com.cydezo.biz.widget.giftcard;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.callback.UserInfoCache;

public class HorLiveSlidingGiftContainer extends SlidingGiftContainer {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HorLiveSlidingGiftContainer(@NonNull Context context) {
        super(context);
    }

    public HorLiveSlidingGiftContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorLiveSlidingGiftContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showGift(@NonNull SlidGiftModel giftModel) {
        // When a Robust patch reports this call as supported, it has run instead of this body, so
        // the method returns without touching any card.
        if (PatchProxy.proxy(new Object[]{giftModel}, this, changeQuickRedirect, false, 5544, new Class[]{SlidGiftModel.class}, Void.TYPE).isSupported) {
            return;
        }

        SlidGiftCard existedGiftCard;

        // Lookup and placement stay under the cards lock, so the chosen card cannot change between
        // finding and filling it.
        synchronized (cards) {
            // The first match wins, so a big gift is TYPE_GIFT even with diamond 0. Otherwise
            // diamond <= 0 gives TYPE_BAG. A combo (newCombo > 1) is TYPE_GIFT only from newCount
            // 10 up: newCombo 3 with newCount 12 gives TYPE_GIFT, but with newCount 4 it gives 0.
            // A single send is TYPE_GIFT only when number > 1.
            if (giftModel.isBigGift()) {
                showType = SlidGiftModel.TYPE_GIFT;
            } else if (giftModel.diamond <= 0) {
                showType = SlidGiftModel.TYPE_BAG;
            } else if (giftModel.newCombo > 1) {
                if (giftModel.newCount >= 10) {
                    showType = SlidGiftModel.TYPE_GIFT;
                } else {
                    showType = 0;
                }
            } else {
                if (giftModel.number > 1) {
                    showType = SlidGiftModel.TYPE_GIFT;
                } else {
                    showType = 0;
                }
            }

            giftModel.showType = showType;
            // A null card means none can take the gift now, so the model is queued rather than
            // dropped.
            if ((existedGiftCard = findUsableCard(giftModel)) == null) {
                enqueueModel(giftModel);
            } else {
                SlidGiftCard existedCard = existedGiftCard;
                SlidGiftModel existedModel = existedCard.giftModel;
                // An empty card takes the model directly. A card showing the same giftId, userid
                // and newCount goes to updateCard, and any other occupant also goes through
                // placeOnCard.
                if (existedModel == null) {
                    placeOnCard(existedCard, giftModel, showType);
                } else if (existedModel.giftId == giftModel.giftId
                        && existedModel.userid == giftModel.userid
                        && existedModel.newCount == giftModel.newCount) {
                    updateCard(existedCard, giftModel);
                } else {
                    placeOnCard(existedCard, giftModel, showType);
                }
            }
        }
    }

    @Override
    public void showLocalGift(@Nullable SlidGiftModel giftModel) {
        if (PatchProxy.proxy(new Object[]{giftModel}, this, changeQuickRedirect, false, 5545, new Class[]{SlidGiftModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // Null is ignored only after the patch check; showGift has no such guard.
        if (giftModel == null) {
            return;
        }

        if (giftModel.isBigGift()) {
            showType = SlidGiftModel.TYPE_GIFT;
        } else if (giftModel.diamond <= 0) {
            showType = SlidGiftModel.TYPE_BAG;
        } else if (giftModel.newCombo > 1) {
            if (giftModel.newCount >= 10) {
                showType = SlidGiftModel.TYPE_GIFT;
            } else {
                showType = 0;
            }
        } else {
            if (giftModel.number > 1) {
                showType = SlidGiftModel.TYPE_GIFT;
            } else {
                showType = 0;
            }
        }

        giftModel.showType = showType;
        // The current user's own local paid gift never reaches a card. It only triggers
        // applyLuckyMulti when luckyMulti is positive.
        if (giftModel.userid == UserInfoCache.getUserId() && giftModel.isLocal && giftModel.diamond > 0) {
            if (giftModel.luckyMulti > 0) {
                applyLuckyMulti(giftModel);
            }
            return;
        }

        SlidGiftCard existedGiftCard;
        // While hidden, only a logged-in user's own gifts (positive userid equal to getUid) reach
        // a card; every other gift is dropped, not queued.
        if (hidden) {
            if (UserInfoCache.isLoggedIn()) {
                if (0 < giftModel.userid && UserInfoCache.getUid() == giftModel.userid) {
                    synchronized (cards) {
                        // Unlike showGift, lookup uses findCardFor and placement passes the
                        // showType already stored on the model.
                        existedGiftCard = findCardFor(giftModel);
                        if (existedGiftCard == null) {
                            enqueueModel(giftModel);
                        } else {
                            SlidGiftCard existedCard = existedGiftCard;
                            SlidGiftModel existedModel = existedCard.giftModel;
                            if (existedModel == null) {
                                placeOnCard(existedCard, giftModel, giftModel.showType);
                            } else if (existedModel.giftId == giftModel.giftId
                                    && existedModel.userid == giftModel.userid
                                    && existedModel.newCount == giftModel.newCount) {
                                updateCard(existedCard, giftModel);
                            } else {
                                placeOnCard(existedCard, giftModel, giftModel.showType);
                            }
                        }
                    }
                }
            }
        } else {
            synchronized (cards) {
                existedGiftCard = findCardFor(giftModel);
                if (existedGiftCard == null) {
                    enqueueModel(giftModel);
                } else {
                    SlidGiftCard existedCard = existedGiftCard;
                    SlidGiftModel existedModel = existedCard.giftModel;
                    if (existedModel == null) {
                        placeOnCard(existedCard, giftModel, giftModel.showType);
                    } else if (existedModel.giftId == giftModel.giftId
                            && existedModel.userid == giftModel.userid
                            && existedModel.newCount == giftModel.newCount) {
                        updateCard(existedCard, giftModel);
                    } else {
                        placeOnCard(existedCard, giftModel, giftModel.showType);
                    }
                }
            }
        }
    }
}
