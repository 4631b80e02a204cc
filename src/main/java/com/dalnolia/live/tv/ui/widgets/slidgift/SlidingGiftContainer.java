/*
 * Drives two SlidGiftCard views, deciding for each gift whether it adds to a card already showing
 * it, replaces a card's content or waits in a queue. showGift and receiveGift both sort a model
 * into a show type, stored in currentShowType and model.SHOW_TYPE. They then pick a card, showGift
 * through findCanUseCard and receiveGift through findCardFor. receiveGift sends the current user's
 * own local paid gifts to applyLuckyMulti instead. addWaitingModel orders the queue and
 * showNextWaiting drains it, posting itself again every 300 ms while a card is found. Card and
 * queue changes mostly lock the static LOCK, which every instance shares. The view also moves its
 * bottom margin on two broadcast actions.
 */
package com.dalnolia.live.tv.ui.widgets.slidgift;
import la.ixlevel.live.callback.UserInfoCache;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.utils.DimenUtils;
import com.dalnolia.live.tv.view.GiftDispatcher;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.cache.UserCache;
import com.cydezo.lib.util.log.Logger;

public class SlidingGiftContainer extends FrameLayout implements BroadcastListener,GiftDispatcher {

    /**
     * Static, so every container shares it. Java monitors are reentrant, so nested locking calls
     * such as showGift to findCardFor to getFreeListCard do not block themselves.
     */
    protected static final Object LOCK = new Object();
    /**
     * Holds two cards after initViews, in layout order. Code below reaches them as getCard(0) and
     * getCard(1).
     */
    protected List<SlidGiftCard> cards;
    /**
     * Drained from index 0. After an insert, anything past MAX_WAITING_COUNT is dropped from the
     * end.
     */
    protected List<SlidGiftModel> waitingModels;
    private static final int MAX_WAITING_COUNT = 200;
    protected static final int DISPATCH_DELAY_MS = 300;
    /**
     * Show type given to gifts whose diamond is 0 or less.
     */
    protected static final int SHOW_TYPE_LOW = 2;
    protected ListBroadCastReceiver broadcastReceiver;
    // 当前展示类型
    protected int currentShowType = 0;

    public SlidingGiftContainer(Context context) {
        super(context);
        // Skips inflation and broadcast registration in the layout editor preview.
        if (!isInEditMode()) {
            initViews(context);
        }
    }

    public SlidingGiftContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initViews(context);
        }
    }

    public SlidingGiftContainer(Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            initViews(context);
        }
    }

    /**
     * Static, so suppressAll on one container changes isSuppressed for all of them. Only
     * resumeShowing sets it back.
     */
    protected static boolean suppressed = false;

    public static boolean isSuppressed() {
        return suppressed;
    }

    /**
     * Calls updateColors on each card; it neither clears nor hides them.
     */
    public void stopAllCards(){
        for (SlidGiftCard card : cards) card.updateColors();
    }
    /**
     * Each card gets a back-reference to this container, and the list order fixes which card
     * counts as index 0.
     */
    private void initViews(Context context) {
        setClickable(false);
        cards = new ArrayList<>();
        waitingModels = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.layout_sliding_gift_container, this);
        SlidGiftCard layout1 = (SlidGiftCard) this.findViewById(R.id.sliding_gift_card_1);
        layout1.setContainerView(this);
        cards.add(layout1);
        SlidGiftCard layout2 = (SlidGiftCard) this.findViewById(R.id.sliding_gift_card_2);
        layout2.setContainerView(this);
        cards.add(layout2);
        // Paired with unregister in onDetachedFromWindow; registered again on a later attach.
        broadcastReceiver = BroadcastSender.register(this, "ACTION_SHOW_GIFT_POP", "ACTION_DISMISS_GIFT_POP");
    }

    private SlidGiftCard getCard(int index) {
        return cards.get(index);
    }

    /**
     * Number of busy cards, 0 to 2.
     */
    private int getCount() {
        int count = 0;
        for (SlidGiftCard card : cards) {
            if (!card.isEmpty())
                count++;
        }
        return count;
    }

    /**
     * Takes no lock itself. The callers here run it under LOCK.
     */
    private List<SlidGiftCard> getNotFreeListCard() {
        List<SlidGiftCard> notFreeListCard = new ArrayList<SlidGiftCard>();
        for (int i = 0; i < cards.size(); i++) {
            if (!getCard(i).isEmpty())
                notFreeListCard.add(getCard(i));
        }
        return notFreeListCard;
    }

    private List<SlidGiftCard> getFreeListCard() {
        synchronized (LOCK) {
            List<SlidGiftCard> freeListCard = new ArrayList<SlidGiftCard>();
            for (int i = 0; i < cards.size(); i++) {
                if (getCard(i).isEmpty())
                    freeListCard.add(getCard(i));
            }
            return freeListCard;
        }
    }

    /**
     * Type 1 for a big gift. Type 2 if diamond <= 0. With newCombo > 1, type 1 when newCount >=
     * 10, else 0. Otherwise type 1 when number > 1, else 0. For example, diamond 5, newCombo 3 and
     * newCount 12 give 1, while diamond 5, newCombo 1 and number 1 give 0.
     */
    public void showGift(SlidGiftModel model) {
        synchronized (LOCK) {
            if (model.isBigGift()) {
                currentShowType = 1;
            } else {
                if (model.diamond <= 0) {
                    currentShowType = SHOW_TYPE_LOW;
                } else if (model.newCombo > 1) {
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
            model.SHOW_TYPE = currentShowType;
            // May return a busy card of another user, so showOnCard can replace what it shows. A
            // null result queues the model.
            SlidGiftCard card = findCanUseCard(model);
            if (card == null) {
                addWaitingModel(model);
            } else {
                if (card.model == null) {
                    showOnCard(card, model, currentShowType);
                } else {
                    // Same gift, user and newCount only raises the count. Anything else replaces
                    // the card's content.
                    if (card.model.gift_id == model.gift_id && card.model.userid == model.userid && card.model.newCount == model.newCount) {
                        updateCard(card, model);
                    } else {
                        showOnCard(card, model, currentShowType);
                    }
                }
            }
        }
    }

    /**
     * Null models are dropped before locking. The show type is worked out the same way as in
     * showGift.
     */
    public void receiveGift(final SlidGiftModel model) {
        if (model == null) return;
        synchronized (LOCK) {
            if (model.isBigGift()) {
                currentShowType = 1;
            } else {
                if (model.diamond <= 0) {
                    currentShowType = SHOW_TYPE_LOW;
                } else if (model.newCombo > 1) {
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
            // 更新当前礼物展示类型到 model
            model.SHOW_TYPE = currentShowType;
            // The current user's own local paid gift takes no card here; if its multiplier is
            // positive, it only passes that on. Every other gift goes through findCardFor, which
            // never takes over a busy card showing a different gift.
            if (model.userid == UserInfoCache.getUserId() && model.isLocal && model.diamond > 0) {
                if (model.luckyMulti > 0) {
                    applyLuckyMulti(model);
                }
            } else {
                SlidGiftCard card = findCardFor(model);
                if (card == null) {
                    addWaitingModel(model);
                } else {
                    if (card.model == null) {
                        showOnCard(card, model, currentShowType);
                    } else {
                        if (card.model.gift_id == model.gift_id && card.model.userid == model.userid && card.model.newCount == model.newCount) {
                            updateCard(card, model);
                        } else {
                            showOnCard(card, model, currentShowType);
                        }
                    }
                }
            }
        }
    }

    /**
     * 礼物增加计数
     */
    protected void updateCard(SlidGiftCard card, SlidGiftModel model) {
        // Passes the show type of the most recent classification, not a value stored for this
        // card.
        card.updateCard(model, currentShowType);
    }

    /**
     * 存在礼物刷新幸运礼物翻倍情况，还可能存在礼物没有触发特效时，也需要更新该礼物的幸运值
     */
    public synchronized void applyLuckyMulti(SlidGiftModel model) {
        boolean receiveSender = false;
        for (SlidGiftCard card : cards) {
            if (!card.isEmpty()) {
                SlidGiftModel cardModel = card.getModel();
                if (isSameGift(model, cardModel)) {
                    cardModel.luckyMulti = model.luckyMulti;
                    card.updateGift(cardModel);
                    receiveSender = true;
                    break;
                }
            }
        }
        if (!receiveSender && waitingModels != null && !waitingModels.isEmpty()) {
            for (SlidGiftModel wattingCard : waitingModels) {
                if (wattingCard.userid == model.userid && wattingCard.gift_id == model.gift_id && wattingCard.luckyMulti <= 0) {
                    wattingCard.luckyMulti = model.luckyMulti;
                    break;
                }
            }
        }
    }

    /**
     * Matches on gift_id and userid only, ignoring counts. A null on either side gives false.
     */
    public boolean isSameGift(SlidGiftModel local, SlidGiftModel server) {
        if (server == null || local == null) return false;
        return local.gift_id == server.gift_id
                && local.userid == server.userid;
    }


    /**
     * 清除所有礼物动画
     */
    public void clearGifts() {
        // Cards and queue are cleared in two separate lock sections. Any exception is ignored, so
        // the caller never sees one.
        try {
            synchronized (LOCK) {
                if (cards != null) {
                    for (int i = 0; i < cards.size(); i++) {
                        SlidGiftCard card = cards.get(i);
                        card.clearCard();
                        card.setVisibility(View.INVISIBLE);
                    }
                }
            }
            synchronized (LOCK) {
                if (waitingModels != null) {
                    waitingModels.clear();
                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * An empty card just shows the model. With the same gift_id and number, the branch depends on
     * the card's position and newLevel. Otherwise the old content is cleared before the new gift
     * is shown.
     */
    protected void showOnCard(SlidGiftCard card, SlidGiftModel model, int currentShowType) {
        synchronized (LOCK) {
            try {
                if (card.model == null) {
                    card.showGift(model);
                } else {
                    if (card.model.gift_id == model.gift_id && card.model.number == model.number) {
                        // A card other than card 0 is shown when card 0 is busy with a lower
                        // newLevel than the model's.
                        if (!card.equals(getCard(0)) && !getCard(0).isEmpty() && getCard(0).model.getNewLevel() < model.getNewLevel()) {
                            card.setVisibility(View.VISIBLE);
                            card.showGift(model);
                        } else if (cards.size() > 1 && card.isEmpty() && !getCard(1).isEmpty()
                                && card.equals(getCard(0)) && model.getNewLevel() < getCard(1).model.getNewLevel()) {
                            // Reached only for card 0 when it reports empty and card 1 shows a
                            // higher newLevel. The card is reset and hidden, then shown visible
                            // with the model.
                            card.clearCard();
                            card.setVisibility(View.INVISIBLE);
                            card.showGift(model);
                            card.setVisibility(View.VISIBLE);
                        } else if (cards.size() > 1 && card.equals(getCard(1))) {
                            // Card 1 in the remaining cases ends visible and shows the model.
                            card.setVisibility(View.INVISIBLE);
                            SlidGiftCard fast = getCard(0);
                            card.setVisibility(View.VISIBLE);
                            card.showGift(model);
                        } else {
                            card.showGift(model);
                        }
                    } else {
                        card.clearCard();
                        card.setVisibility(View.VISIBLE);
                        card.showGift(model);
                    }
                }
            } catch (Exception e) {
                // The exception is only printed, so the lock is released and the caller goes on.
                ThrowableExtension.printStackTrace(e);
            }

        }
    }

    /**
     * An empty queue just takes the model. The logged-in user's own gift goes right after that
     * user's last queued entry, or to the front if there is none. Others follow the level rule
     * below.
     */
    protected void addWaitingModel(SlidGiftModel model) {
        synchronized (LOCK) {
            if (waitingModels.size() == 0) {
                waitingModels.add(model);
            } else {
                if (UserCache.isLoggedIn() && model.userid > 0 && UserInfoCache.getUid() == model.userid) {
                    int index = 0;
                    for (int j = 0; j < waitingModels.size(); j++) {
                        if (waitingModels.get(j).userid == model.userid) {
                            index = j + 1;
                        }
                    }
                    waitingModels.add(index, model);
                    // Over 200 entries, the last one is dropped. If the model was just appended,
                    // that is the model itself.
                    if (waitingModels.size() > MAX_WAITING_COUNT) {
                        waitingModels.remove(waitingModels.size() - 1);
                    }
                } else {
                    // Other gifts go before the first entry with a strictly lower newLevel, so
                    // equal levels stay first-in-first-out, or right after the last entry with the
                    // same user and gift.
                    for (int j = 0; j < waitingModels.size(); j++) {
                        if (waitingModels.get(j).getNewLevel() < model.getNewLevel()) {
                            int index = j;
                            for (int i = 0; i < waitingModels.size(); i++) {
                                if (waitingModels.get(i).userid == model.userid && waitingModels.get(i).gift_id == model.gift_id) {
                                    index = i + 1;
                                }
                            }
                            waitingModels.add(index, model);
                            if (waitingModels.size() > MAX_WAITING_COUNT) {
                                waitingModels.remove(waitingModels.size() - 1);
                            }
                            break;
                        } else if (j == waitingModels.size() - 1) {
                            waitingModels.add(waitingModels.size(), model);
                            if (waitingModels.size() > MAX_WAITING_COUNT) {
                                waitingModels.remove(waitingModels.size() - 1);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * With no busy card, card 0 is used. Otherwise a busy card with the same gift, user and number
     * is used; both show-type branches test the same thing. Failing that, the first free card is
     * used, or null when both cards show other gifts.
     */
    protected SlidGiftCard findCardFor(SlidGiftModel model) {
        synchronized (LOCK) {
            if (getCount() == 0 && !cards.isEmpty())
                return getCard(0);
            List<SlidGiftCard> cl = getNotFreeListCard();
            for (SlidGiftCard card : cl) {
                if (currentShowType == 0) {
                    if ((card.model.gift_id == model.gift_id && card.model.userid == model.userid) && card.model.number == model.number) {
                        return card;
                    }
                } else {
                    if ((card.model.gift_id == model.gift_id && card.model.userid == model.userid) && card.model.number == model.number) {
                        return card;
                    }
                }
            }
            List<SlidGiftCard> fcl = getFreeListCard();
            if (fcl.size() > 0) {
                return fcl.get(0);
            }
            return null;
        }
    }

    /**
     * Card choice for showGift. With no busy card, card 0 is used. With one busy card, it is
     * reused if gift, user and number match, else a free card is used, else null. With two busy
     * cards, a card of a different user with newLevel > -1 also qualifies, so a busy card can be
     * overwritten. A matching card wins, else the last qualifying card in list order.
     */
    protected SlidGiftCard findCanUseCard(SlidGiftModel model) {
        SlidGiftCard targetCard = null;
        try {
            if (getCount() == 0) {
                targetCard = cards.get(0);
            } else if (getCount() == 1) {
                if (getNotFreeListCard() != null && getNotFreeListCard().size() >= 0) {
                    SlidGiftCard showingCard = getNotFreeListCard().get(0);
                    // With one busy card, every show type behaves alike: the matching busy card,
                    // else a free card, else null.
                    if (currentShowType == 0) {
                        if ((showingCard.model.gift_id == model.gift_id && showingCard.model.userid == model.userid) && showingCard.model.number == model.number) {
                            Logger.d("findCanUseLocalCard", "正在显示的，覆盖");
                            return showingCard;
                        } else {
                            if (getFreeListCard() != null && getFreeListCard().size() >= 1) {
                                Logger.d("findCanUseLocalCard", "空闲的");
                                return getFreeListCard().get(0);
                            }
                        }
                    } else {
                        if ((showingCard.model.gift_id == model.gift_id && showingCard.model.userid == model.userid) && showingCard.model.number == model.number) {
                            return showingCard;
                        } else {
                            if (getFreeListCard() != null && getFreeListCard().size() >= 1) {
                                return getFreeListCard().get(0);
                            }
                        }
                    }
                }
                return null;
            } else {
                // Both cards busy. Type 0 matches on gift and user alone, while other types also
                // need the same number.
                for (SlidGiftCard card : cards) {
                    if (currentShowType == 0) {
                        if ((card.model.gift_id == model.gift_id && card.model.userid == model.userid)) {
                            Logger.d("findCanUseLocalCard", "正在显示的，覆盖");
                            targetCard = card;
                            break;
                        } else if (card.model.getNewLevel() > -1 && card.model.userid != model.userid) {
                            Logger.d("findCanUseLocalCard", "干掉一个level低的");
                            targetCard = card;
                        }
                    } else {
                        if ((card.model.gift_id == model.gift_id && card.model.userid == model.userid) && card.model.number == model.number) {
                            targetCard = card;
                            break;
                        } else if (card.model.getNewLevel() > -1 && card.model.userid != model.userid) {
                            targetCard = card;
                        }
                    }
                }
                // No card qualified. Card 0 is taken only if its priority is strictly higher, so
                // equal priorities such as 0 and 0 pick card 1.
                if (targetCard == null) {
                    if (getNotFreeListCard().get(0).model.getLevel() > getNotFreeListCard().get(1).model.getLevel()) {
                        targetCard = getNotFreeListCard().get(0);
                    } else {
                        targetCard = getNotFreeListCard().get(1);
                    }
                }
                return targetCard;
            }
            Logger.d("findCanUseLocalCard", "11111");
        } catch (Exception e) {
            Logger.d("findCanUseLocalCard", e.toString());
            ThrowableExtension.printStackTrace(e);
        }
        return targetCard;
    }


    /**
     * Walks the list by the uptime clock. timeDelta starts at -1, so the first entry always
     * becomes the result, and only a strictly larger age replaces it.
     */
    private SlidGiftCard findOldestCard(List<SlidGiftCard> list) {
        SlidGiftCard result = null;
        long timeDelta = -1;
        long t = SystemClock.uptimeMillis();
        long td;
        for (int i = 0; i < list.size(); i++) {
            td = t - list.get(i).getRefreshTimeMS();
            if (td > timeDelta) {
                result = list.get(i);
                timeDelta = t - getCard(i).getRefreshTimeMS();
            }
        }
        return result;
    }

    @Override
    public void showNextWaiting() {
        synchronized (LOCK) {
            if (waitingModels == null || waitingModels.size() == 0) {
                waitingModels = new ArrayList<SlidGiftModel>();
                return;
            }
            SlidGiftModel waitingModel = waitingModels.get(0);
            SlidGiftCard cardFor = findCardFor(waitingModel);
            if (cardFor != null) {
                waitingModels.remove(waitingModel);
                showOnCard(cardFor, waitingModel, currentShowType);
                postDelayed(new Runnable() {
                    public void run() {
                        showNextWaiting();
                    }
                }, DISPATCH_DELAY_MS);
            }
        }
    }

    @Override
    public SlidGiftCard findCardForFirstWaiting() {
        synchronized (LOCK) {
            SlidGiftModel slidGiftModel = getFirstWattingModel();
            SlidGiftCard card = null;
            if (slidGiftModel == null) {
                card = null;
            } else {
                card = findCardFor(slidGiftModel);
            }
            return card;
        }
    }

    @Override
    public SlidGiftModel getFirstWattingModel() {
        synchronized (LOCK) {
            SlidGiftModel model = null;
            if (waitingModels == null || waitingModels.size() == 0) {
                model = null;
            } else {
                model = waitingModels.get(0);
            }
            return model;
        }
    }

    /**
     * Empties the queue and clears every card but does not change their visibility. The queue is
     * cleared only when cards is non-null.
     */
    public void resetAll() {
        synchronized (LOCK) {
            if (cards != null) {
                waitingModels.clear();
                for (SlidGiftCard card : cards) {
                    card.clearCard();
                }
            }
        }
    }

    /**
     * Hides the cards with GONE and empties the queue, but leaves the card contents as they are.
     */
    public void suppressAll() {
        synchronized (LOCK) {
            suppressed = true;
            waitingModels.clear();
            if (cards != null) {
                for (SlidGiftCard card : cards) {
                    card.setVisibility(View.GONE);
                }
            }
        }
    }

    public void resumeShowing() {
        suppressed = false;
    }

    @Override
    public void onReceive(String action, Intent intent) {
        if ("ACTION_SHOW_GIFT_POP".equals(action)) {
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.bottomMargin = intent.getIntExtra("intent_data", DimenUtils.dp2px(212f));
                setLayoutParams(layoutParams);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        } else if ("ACTION_DISMISS_GIFT_POP".equals(action)) {
            try {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
                layoutParams.bottomMargin = intent.getIntExtra("intent_data", DimenUtils.dp2px(212f));
                setLayoutParams(layoutParams);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initViews already registered, so this registers again only after a detach has cleared
        // the receiver.
        if (broadcastReceiver == null && !isInEditMode()) {
            broadcastReceiver = BroadcastSender.register(this, "ACTION_SHOW_GIFT_POP", "ACTION_DISMISS_GIFT_POP");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters and nulls the receiver so the next attach registers again.
        if (broadcastReceiver != null) {
            broadcastReceiver.unregister();
            broadcastReceiver = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 设置挂件选中
     */
    public void setCardsActive(boolean isActive) {
        // Passes the same flag to each card through setHighlighted.
        for (int i = 0; i < cards.size(); i++) {
            cards.get(i).setHighlighted(isActive);
        }
    }

}
