/*
 * Decides how each gift is badged and puts it on a sliding gift card, and can also hide a matching
 * card. showGift and receiveGift both sort the model into show type 0, 1 or 2 and store it on the
 * model. They then ask the parent for a card: no card means the model joins the waiting queue, an
 * empty card shows it fresh, a card holding the same gift, sender and newCount is updated, and any
 * other card is overwritten. Card access and the shared currentShowType field are guarded by the
 * parent's LOCK. receiveGift also filters: local gifts sent by the current user only apply their
 * lucky multiplier, and while suppressed only the user's own gifts are placed.
 */
package com.dalnolia.live.tv.ui.widgets.slidgift;
import la.ixlevel.live.callback.UserInfoCache;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import la.ixlevel.live.cache.UserCache;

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

    /**
     * Clears the card that shows the same gift from the same user, when one is on screen.
     */
    public void hideGift(SlidGiftModel model) {
        // cards may be null before the parent builds them; the scan runs under LOCK, like every
        // placement.
        synchronized (LOCK) {
            if (cards != null) {
                for (SlidGiftCard card : cards) {
                    if (isSameGift(card.getModel(), model)) {
                        card.clearCard();
                        // clearCard leaves visibility alone, so the card is hidden here.
                        card.setVisibility(INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 展示礼物
     */
    @Override
    public void showGift(SlidGiftModel model) {
        synchronized (LOCK) {
            // A big gift gives 1; a diamond value of zero or less gives 2; a combo gives 1 once
            // newCount reaches 10, else 0; a single send gives 1 when number is above 1, else 0.
            // Example: diamond 20, newCombo 3, newCount 12 gives 1; diamond 20, newCombo 1, number
            // 1 gives 0.
            if (model.isBigGift()) {
                currentShowType = 1;
            } else {
                if (model.diamond <= 0) {
                    currentShowType = 2;
                } else {
                    if (model.newCombo > 1) {
                        if (model.newCount >= 10) {
                            currentShowType = 1;
                        } else {
                            currentShowType = 0;
                        }
                    } else {
                        if (model.number > 1) {
                            currentShowType = 1;
                        } else {
                            currentShowType = 0;
                        }
                    }
                }
            }
            // The card reads SHOW_TYPE from the model to pick its badge, count and combo label.
            model.SHOW_TYPE = currentShowType;
            // With no usable card, the model waits in the parent's queue instead of being dropped.
            SlidGiftCard card = findCanUseCard(model);
            if (card == null) { //没有找到可以使用的隔层,显示到等待队列中
                addWaitingModel(model);
            } else {
                if (card.getModel() == null) { //card为空,可直接显示
                    showOnCard(card, model, currentShowType);
                } else if (card.getModel().gift_id == model.gift_id && card.getModel().userid == model.userid && card.getModel().newCount == model.newCount) {//如果找到卡片且模型一致,直接更新数据
                    updateCard(card, model);
                } else {
                    showOnCard(card, model, currentShowType);
                }
            }
        }
    }

    /**
     * 收到礼物
     */
    @Override
    public void receiveGift(SlidGiftModel model) {
        if (model != null) {
            synchronized (LOCK) {
            if (model.isBigGift()) {
                currentShowType = 1;
            } else {
                if (model.diamond <= 0) {
                    currentShowType = 2;
                } else {
                    // As in showGift, only a newCombo above 1 takes the combo branch.
                    if (model.newCombo > 1) {
                        if (model.newCount >= 10) {
                            currentShowType = 1;
                        } else {
                            currentShowType = 0;
                        }
                    } else {
                        if (model.number > 1) {
                            currentShowType = 1;
                        } else {
                            currentShowType = 0;
                        }
                    }
                }
            }
            // The lock is released after this, so the placement below reads model.SHOW_TYPE rather
            // than the shared currentShowType, which another call may overwrite in between.
            model.SHOW_TYPE = currentShowType;
            }
            //当前用户本地赠送的礼物，只处理带multi的
            if (model.userid == UserInfoCache.getUserId() && model.isLocal && model.diamond > 0) {
                if (model.luckyMulti > 0) {
                    applyLuckyMulti(model);
                }
                return;
            }
            // 当前是否被屏蔽了
            if (!suppressed) {
                synchronized (LOCK) {
                    SlidGiftCard card = findCardFor(model);
                    if (card == null) { //没有找到可以使用的隔层,显示到等待队列中
                        addWaitingModel(model);
                    } else {
                        if (card.getModel() == null) { //card为空,可直接显示
                            showOnCard(card, model, model.SHOW_TYPE);
                        } else if (card.getModel().gift_id == model.gift_id && card.getModel().userid == model.userid && card.getModel().newCount == model.newCount) {//如果找到卡片且模型一致,直接更新数据
                            updateCard(card, model);
                        } else {
                            showOnCard(card, model, model.SHOW_TYPE);
                        }
                    }
                }
            } else if (UserCache.isLoggedIn() && model.userid > 0 && UserInfoCache.getUid() == model.userid) {
                synchronized (LOCK) {
                    SlidGiftCard card = findCardFor(model);
                    if (card == null) { //没有找到可以使用的隔层,显示到等待队列中
                        addWaitingModel(model);
                    } else {
                        if (card.getModel() == null) { //card为空,可直接显示
                            showOnCard(card, model, model.SHOW_TYPE);
                        } else if (card.getModel().gift_id == model.gift_id && card.getModel().userid == model.userid && card.getModel().newCount == model.newCount) {//如果找到卡片且模型一致,直接更新数据
                            updateCard(card, model);
                        } else {
                            showOnCard(card, model, model.SHOW_TYPE);
                        }
                    }
                }
            }
        }
    }
}
