/*
 * Shows incoming gift models on two card views inflated from a layout, and keeps models that
 * cannot get a card in a waiting list. showGift and showLocalGift first classify each model into a
 * display type, stored in the shared showType field and on the model. They then pick a card
 * through findUsableCard or findCardFor and bind it, refresh it, or enqueue the model.
 * enqueueModel orders waiting models by sender and level. playNext drains them from the head and
 * reschedules itself while cards are available. The hidden flag is static, so hideAll and show
 * affect every container.
 */
package com.cydezo.biz.widget.giftcard;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.cydezo.biz.widget.R;
import com.cydezo.lib.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;

/**
 * Holds a pool of two {@link SlidGiftCard} for displaying gift slide animations.<br>
 * Gifts waiting for a card are kept in a {@link List} of {@link SlidGiftModel}.
 */
public class SlidingGiftContainer extends FrameLayout implements GiftPlayQueue {

    /**
     * Delay in milliseconds between one playNext placing a queued model and the next playNext
     * call.
     */
    protected static final int POST_DELAY_MS = 300;
    /**
     * After an insertion pushes the list past this size, the last entry is removed, which can be
     * the model just added if it was placed at the tail.
     */
    private static final int MAX_QUEUE_SIZE = 200;
    protected static final int CARD_COUNT = 2;
    /**
     * Static, so it is shared by every container instance; hideAll sets it and show clears it.
     */
    protected static boolean hidden;
    /**
     * Overwritten by each showGift or showLocalGift call; findUsableCard, findCardFor, updateCard
     * and playNext read whatever value the most recent call left.
     */
    protected int showType = 0;//0-- 小礼物  1--大礼物  2--普通礼物

    /**
     * Cards in layout order; placeOnCard and findCardFor treat index 0 as the first slot.
     */
    protected List<SlidGiftCard> cards;
    /**
     * Head is index 0; playNext replaces it with a new list when it is empty.
     */
    protected List<SlidGiftModel> pendingModels;
    /**
     * Guards cards and pendingModels; Java monitors are reentrant, so nested calls such as
     * showGift into placeOnCard into getFreeListCard re-enter without blocking.
     */
    private final Object lock = new Object();


    public SlidingGiftContainer(@NonNull Context context) {
        super(context);
        // In the layout editor preview nothing is inflated, and cards and pendingModels stay null.
        if (isInEditMode()) return;
        initViews(context);
    }

    public SlidingGiftContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        initViews(context);
    }

    public SlidingGiftContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        initViews(context);
    }

    public static boolean isHidden() {
        return hidden;
    }

    public void refreshCards() {
        for (SlidGiftCard card : cards) {
            card.updateColors();
        }
    }

    /**
     * Inflates the layout into this container, then registers both cards in order and gives each a
     * reference to this container.
     */
    private void initViews(Context context) {
        setClickable(false);

        cards = new ArrayList<>();
        pendingModels = new ArrayList<>();

        LayoutInflater.from(context).inflate(R.layout.biz_widget_view_sliding_gift_container, this);

        // Find card by id.
        SlidGiftCard card = (SlidGiftCard) findViewById(R.id.sliding_gift_card_1);
        // The cast expects the layout to hold SlidGiftCard views under both ids.
        card.setContainerView(this);
        cards.add(card);

        card = (SlidGiftCard) findViewById(R.id.sliding_gift_card_2);
        card.setContainerView(this);
        cards.add(card);
    }

    private SlidGiftCard getCard(int index) {
        return cards.get(index);
    }

    /**
     * Number of busy cards, meaning cards whose model is not empty; with this layout the result is
     * 0, 1 or 2.
     */
    private int getCount() {
        int count = 0;
        for (SlidGiftCard card : cards) {
            if (!card.isModelEmpty()) {
                count++;
            }
        }
        return count;
    }

    @NonNull
    private List<SlidGiftCard> getNotFreeListCard() {
        List<SlidGiftCard> slidGiftCards = new ArrayList<>();
        for (int i = 0; i < cards.size(); i++) {
            if (!getCard(i).isModelEmpty()) {
                slidGiftCards.add(getCard(i));
            }
        }
        return slidGiftCards;
    }

    @NonNull
    private List<SlidGiftCard> getFreeListCard() {
        synchronized (lock) {
            List<SlidGiftCard> slidGiftCards = new ArrayList<>();
            for (int i = 0; i < cards.size(); i++) {
                if (getCard(i).isModelEmpty()) {
                    slidGiftCards.add(getCard(i));
                }
            }
            return slidGiftCards;
        }
    }

    // ============================ Public Methods =============================
    public void showGift(@NonNull SlidGiftModel model) {

        synchronized (lock) {
            // Example: a model that is not a big gift, with diamond 50, newCombo 3 and newCount
            // 12, gets type 1; with newCount 4 it gets type 0; with diamond 0 it gets type 2
            // whatever its counts.
            if (model.isBigGift()) { //大礼物
                showType = 1;
            } else if (model.diamond <= 0) { //普通礼物
                showType = 2;
            } else if (model.newCombo > 1) { //可变色礼物
                if (model.newCount >= 10) {
                    showType = 1;
                } else {
                    showType = 0;
                }
            } else if (model.number > 1) {
                showType = 1;
            } else {
                showType = 0;
            }

            // Stored on the model so the type travels with it into the queue and onto a card.
            model.showType = showType;


            SlidGiftCard card = findUsableCard(model);
            // A null card puts the model in the queue, where it waits for playNext.
            if (card == null) {
                enqueueModel(model);
            } else if (card.giftModel == null) {
                placeOnCard(card, model, showType);
            } else if (card.giftModel.giftId == model.giftId && card.giftModel.userid == model.userid && card.giftModel.newCount == model.newCount) {
                updateCard(card, model);
            } else {
                // Any other content on the chosen card is replaced by rebinding it with the new
                // model.
                placeOnCard(card, model, showType);
            }
        }
    }

    public void showLocalGift(@Nullable SlidGiftModel model) {
        if (model == null) return;

        synchronized (lock) {
            if (model.isBigGift()) { //大礼物
                showType = 1;
            } else if (model.diamond <= 0) { //普通礼物
                showType = 2;
            } else if (model.newCombo > 1) { //可变色礼物
                if (model.newCount >= 10) {
                    showType = 1;
                } else {
                    showType = 0;
                }
            } else if (model.number > 1) {
                showType = 1;
            } else {
                showType = 0;
            }

            model.showType = showType;

            // A paid local gift from the signed-in user is not shown again; only its lucky
            // multiplier is forwarded to a matching card or queued model.
            if (model.userid == UserInfoCache.getUserId() && model.isLocal && model.diamond > 0) {
                //自己发出的本地非免费礼物，只应用幸运多倍
                if (model.luckyMulti > 0) {
                    applyLuckyMulti(model);
                }

                return;
            }

            // findCardFor never evicts a busy card, so null here means both cards show other
            // content.
            SlidGiftCard card = findCardFor(model);
            if (card == null) {
                enqueueModel(model);
            } else if (card.giftModel == null) {
                placeOnCard(card, model, showType);
            } else if (card.giftModel.giftId == model.giftId && card.giftModel.userid == model.userid && card.giftModel.newCount == model.newCount) {
                updateCard(card, model);
            } else {
                placeOnCard(card, model, showType);
            }
        }
    }

    public void updateCard(@NonNull SlidGiftCard card, @NonNull SlidGiftModel model) {
        // Uses the container's current showType, which equals model.showType when called right
        // after classification in showGift or showLocalGift.
        card.showGift(model, showType);
    }

    /**
     * 应用幸运多倍
     */
    public synchronized void applyLuckyMulti(@NonNull SlidGiftModel model) {
        // Searches busy cards first and stops at the first card with the same gift, sender and
        // number, copying the multiplier onto that card's model and refreshing the card.
        boolean isExist = false;
        for (SlidGiftCard card : cards) {
            if (card.isModelEmpty()) continue;
            SlidGiftModel cardModel = card.getModel();

            if (isSameGift(model, cardModel)) {
                isExist = true;
                cardModel.luckyMulti = model.luckyMulti;
                card.updateModel(cardModel);
                break;
            }
        }

        // Falls back to the queue only when no card matched; the queue match ignores number and
        // skips entries that already carry a multiplier, so an earlier boost is not overwritten.
        if (!isExist && pendingModels != null && !pendingModels.isEmpty()) {
            for (SlidGiftModel giftModel : pendingModels) {
                if (giftModel.userid == model.userid && giftModel.giftId == model.giftId && giftModel.luckyMulti <= 0) {
                    giftModel.luckyMulti = model.luckyMulti;
                    break;
                }
            }
        }
    }

    /**
     * Returns false when either side is null; number is part of the match, so the same gift sent
     * in different amounts counts as different.
     */
    public boolean isSameGift(@Nullable SlidGiftModel model1, @Nullable SlidGiftModel model2) {
        return model1 != null && model2 != null &&
                model1.giftId == model2.giftId &&
                model1.userid == model2.userid &&
                model1.number == model2.number;
    }

    /**
     * Empties every card and makes it INVISIBLE, which keeps its layout space, then empties the
     * queue; any exception ends the call silently.
     */
    public void clearAll() {
        try {
            synchronized (lock) {
                if (cards != null) {
                    for (int i = 0; i < cards.size(); i++) {
                        SlidGiftCard slidGiftCard = cards.get(i);
                        slidGiftCard.clearModel();
                        slidGiftCard.setVisibility(INVISIBLE);
                    }

                }
            }
            synchronized (lock) {
                if (pendingModels != null) pendingModels.clear();
            }
        } catch (Exception e) {
        }
    }


    /**
     * The type argument is not read here; the binding is chosen from the card's current model and
     * the slot the card occupies.
     */
    public void placeOnCard(@NonNull SlidGiftCard card, @NonNull SlidGiftModel model, int type) {       //弹出或设置可见
        synchronized (lock) {
            try {
                // An empty card takes the model directly without changing its visibility.
                if (card.giftModel == null) {
                    card.bindModel(model);
                    return;
                }
                if (card.giftModel.giftId == model.giftId && card.giftModel.number == model.number) {
                    // Example: card 0 shows level 2 and the same gift with the same number arrives
                    // at level 5 for the second card; that card is made visible and bound at once.
                    if (!card.equals(getCard(0)) && !getCard(0).isModelEmpty() && getCard(0).giftModel.getNewLevel() < model.getNewLevel()) {//第二条移到第一条
                        card.setVisibility(VISIBLE);
                        card.bindModel(model);
                        return;
                    }
                    // Handles card 0 reporting an empty model while card 1 holds a higher level;
                    // card 0 is cleared and hidden before binding so it reappears with only the
                    // new content.
                    if (cards.size() > 1 && card.isModelEmpty() && !getCard(1).isModelEmpty() && card.equals(getCard(0)) && model.getNewLevel() < getCard(1).giftModel.getNewLevel()) {//第一条移到第二条
                        card.clearModel();
                        card.setVisibility(INVISIBLE);
                        card.bindModel(model);
                        card.setVisibility(VISIBLE);
                        return;
                    }
                    if (cards.size() > 1 && card.equals(getCard(1))) {
                        // 移动
                        card.setVisibility(INVISIBLE);
                        getCard(0);
                        card.setVisibility(VISIBLE);
                        card.bindModel(model);
                        return;
                    }
                } else {
                    // A different gift or number clears the old content before binding and makes
                    // the card visible.
                    card.clearModel();
                    card.setVisibility(VISIBLE);
                }
                // Same gift and number with none of the slot cases above is bound without any
                // visibility change.
                card.bindModel(model);
            } catch (Exception e) {
                // A failure here is printed and the model is dropped, not queued.
                e.printStackTrace();
            }
        }
    }

    /**
     * Enqueues a model to wait for available cards.<br> {@link #pendingModels} will be
     * drained one by one in {@link #playNext()}.
     *
     * @param model The model to be enqueued.
     */
    public void enqueueModel(@NonNull SlidGiftModel model) {
        synchronized (lock) {
            // An empty queue takes the first model as is, and the size cap cannot be exceeded at
            // this point.
            if (pendingModels.size() == 0) {
                pendingModels.add(model);
            } else {
                // The signed-in user's gift goes right after that user's last queued entry.
                // Example: with senders [B, A, C] and A sending, position is 2; with no queued
                // entry from A, position stays 0 and the gift goes to the head.
                if (UserInfoCache.isLoggedIn() && model.userid > 0 && UserInfoCache.getUid() == model.userid) {//自己发出的礼物，放到自己人后面
                    int position = 0;
                    for (int i = 0; i < pendingModels.size(); i++) {
                        if (pendingModels.get(i).userid == model.userid) {
                            position = i + 1;
                        }
                    }
                    pendingModels.add(position, model);
                    if (pendingModels.size() > MAX_QUEUE_SIZE) {
                        pendingModels.remove((pendingModels.size() - 1));
                    }
                    return;
                }
                for (int i = 0; i < pendingModels.size(); i++) {//别人发的礼物，排队，可以插队
                    // A gift from another sender goes before the first entry with a strictly lower
                    // level. Example: with levels [5, 3, 1], a level-4 gift goes to index 1.
                    if (pendingModels.get(i).getNewLevel() < model.getNewLevel()) {
                        //插到第一个更次级的位置
                        int position = i;
                        //把队列里同种礼物、同一个人 放到一起
                        for (int j = 0; j < pendingModels.size(); j++) {
                            // The last entry with the same sender and gift overrides that
                            // position, even when it lies after it, so one sender's run of a gift
                            // stays together.
                            if (pendingModels.get(j).userid == model.userid && pendingModels.get(j).giftId == model.giftId) {
                                position = j + 1;
                            }
                        }
                        pendingModels.add(position, model);
                        if (pendingModels.size() > MAX_QUEUE_SIZE) {
                            pendingModels.remove((pendingModels.size() - 1));
                        }
                        return;
                    } else if (i == (pendingModels.size() - 1)) {// 放到队列的最后
                        pendingModels.add(pendingModels.size(), model);
                        if (pendingModels.size() > MAX_QUEUE_SIZE) {
                            pendingModels.remove((pendingModels.size() - 1));
                        }
                        return;
                    }
                }
            }
        }
    }

    @Nullable
    public SlidGiftCard findCardFor(@NonNull SlidGiftModel model) {
        synchronized (lock) {
            // Looks for card with same content.
            if (getCount() == 0 && !cards.isEmpty()) {
                return getCard(0);
            }
            // Whatever showType is, a busy card matches on gift id, sender and number.
            for (SlidGiftCard card : getNotFreeListCard()) {
                if (showType == 0) {
                    if (card.giftModel.giftId == model.giftId && card.giftModel.userid == model.userid && card.giftModel.number == model.number) {
                        return card;
                    }
                } else {
                    if (card.giftModel.giftId == model.giftId && card.giftModel.userid == model.userid && card.giftModel.number == model.number) {
                        return card;
                    }
                }

            }
            // If nothing matched, looks for a blank card.
            List<SlidGiftCard> freeListCard = getFreeListCard();
            // A free card is used only after no busy card matched.
            if (freeListCard.size() > 0) {
                return freeListCard.get(0);
            }
            // No card available.
            return null;
        }
    }

    /**
     * 查找可以替换使用的card
     */
    @Nullable
    public SlidGiftCard findUsableCard(@NonNull SlidGiftModel model) {
        SlidGiftCard cardRecyle = null;
        try {
            // getCount is recomputed on each call; with no busy card, card 0 is used.
            if (getCount() == 0) {
                cardRecyle = cards.get(0);
                Logger.e("findCanUseLocalCard", "11111");
            } else if (getCount() == 1) {
                // 如果正在显示的card中有相同的礼物

                if (getNotFreeListCard() == null || !(getNotFreeListCard().size() >= 0)) {
                    return null;
                }
                // With exactly one busy card, this list holds that one card.
                SlidGiftCard sameUserCard = getNotFreeListCard().get(0);

                if (showType == 0) {
                    if (sameUserCard.giftModel.giftId == model.giftId && sameUserCard.giftModel.userid == model.userid && sameUserCard.giftModel.number == model.number) {
                        Logger.e("findCanUseLocalCard", "正在显示的，覆盖");
                        cardRecyle = sameUserCard;
                    } else if (getFreeListCard() != null && getFreeListCard().size() >= 1) {
                        Logger.e("findCanUseLocalCard", "空闲的");
                        cardRecyle = getFreeListCard().get(0);
                    }
                } else {
                    if (sameUserCard.giftModel.giftId == model.giftId && sameUserCard.giftModel.userid == model.userid && sameUserCard.giftModel.number == model.number) {
                        cardRecyle = sameUserCard;
                    } else if (getFreeListCard() != null && getFreeListCard().size() >= 1) {
                        cardRecyle = getFreeListCard().get(0);
                    }
                }
            } else {
                // With both cards busy, a card that matches wins; otherwise the last card that
                // belongs to another sender with level > -1 wins. For type 0, number is ignored
                // when matching.
                for (SlidGiftCard card : cards) {
                    if (showType == 0) {
                        // 如果已经存在一个正在显示的card来显示当前礼物，选取该card的位置
                        if (card.giftModel.giftId == model.giftId && card.giftModel.userid == model.userid) {
                            Logger.e("findCanUseLocalCard", "正在显示的，覆盖");
                            cardRecyle = card;
                            break;
                        }
                        // 替换掉其他发送人所占的位置
                        else if (card.giftModel.getNewLevel() > -1 && card.giftModel.userid != model.userid) {
                            Logger.e("findCanUseLocalCard", "干掉一个level低的");
                            cardRecyle = card;
                        }
                    } else {
                        // 如果已经存在一个正在显示的card来显示当前礼物，选取该card的位置
                        if (card.giftModel.giftId == model.giftId && card.giftModel.userid == model.userid && card.giftModel.number == model.number) {
                            cardRecyle = card;
                            break;
                        }
                        // 替换掉其他发送人所占的位置
                        else if (card.giftModel.getNewLevel() > -1 && card.giftModel.userid != model.userid) {
                            cardRecyle = card;
                        }
                    }
                }

                if (cardRecyle == null) {
                    // 取等级较高的card，等级一样时取第二个
                    cardRecyle = getNotFreeListCard().get(0).giftModel.getLevel() > getNotFreeListCard().get(1).giftModel.getLevel() ? getNotFreeListCard().get(0) : getNotFreeListCard().get(1);
                }

            }
        } catch (Exception e) {
            // Exceptions are logged, and whatever card was chosen before the failure, possibly
            // null, is returned.
            Logger.e("findCanUseLocalCard", e.toString());
            e.printStackTrace();
        }
        return cardRecyle;
    }

    /**
     * Finds the card with the oldest refresh time.<br>
     *
     * @param exceptCards Cards to search.
     * @return The oldest card.<br>{@code null} if the list is empty.
     */
    @Nullable
    private SlidGiftCard findOldestCard(@NonNull List<SlidGiftCard> exceptCards) {
        // Try to reuse a old card.
        SlidGiftCard oldestCard = null;
        // Starting at -1 lets any card with a non-negative age win the first comparison. A tie
        // keeps the earlier card. Example: ages 500 ms and 1200 ms pick the second card.
        long minLiftSeconds = -1L;
        long currentTime = SystemClock.uptimeMillis();
        for (int i = 0; i < exceptCards.size(); i++) {
            if (currentTime - exceptCards.get(i).getRefreshTimeMS() > minLiftSeconds) {
                oldestCard = exceptCards.get(i);
                minLiftSeconds = currentTime - exceptCards.get(i).getRefreshTimeMS();
            }
        }
        if (oldestCard != null) {
            return oldestCard;
        }
        return null;
    }

    @Override
    public void playNext() {
        synchronized (lock) {
            // An empty or null queue is reset to a new list and no further call is scheduled.
            if (pendingModels == null || pendingModels.size() == 0) {
                pendingModels = new ArrayList<>();
                return;
            }

            SlidGiftModel model = pendingModels.get(0);

            // Only a matching or free card is used; when none exists, the model stays at the head
            // and draining stops until playNext is called again.
            SlidGiftCard card = findCardFor(model);
            if (card != null) {
                // The model is removed before placing, so a placement that throws is not retried.
                pendingModels.remove(model);
                placeOnCard(card, model, showType);
                // Reschedules on the view's handler, so one queued model is placed per
                // POST_DELAY_MS while cards keep freeing up.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playNext();
                    }
                }, POST_DELAY_MS);
            }
        }
    }


    /**
     * Finds the card for the first waiting model.
     */
    @Nullable
    @Override
    public SlidGiftCard getNextCard() {
        // Uses findCardFor, so it returns only a matching or free card, never one that would be
        // evicted, and null when the queue is empty.
        synchronized (lock) {
            SlidGiftModel model = getFirstWattingModel();

            if (model == null) return null;

            return findCardFor(model);
        }
    }

    @Nullable
    @Override
    public SlidGiftModel getFirstWattingModel() {
        synchronized (lock) {
            return pendingModels == null || pendingModels.size() == 0 ? null : pendingModels.get(0);
        }
    }

    public void clearQueue() {
        // Unlike clearAll, this leaves card visibility unchanged; nothing is cleared when cards is
        // null.
        synchronized (lock) {
            if (cards != null) {
                pendingModels.clear();

                for (SlidGiftCard card : cards) {
                    card.clearModel();
                }
            }
        }
    }

    public void hideAll() {
        // Queued models are dropped and cards are set to GONE, but their models stay bound.
        synchronized (lock) {
            hidden = true;

            pendingModels.clear();

            if (cards != null) {
                for (SlidGiftCard card : cards) {
                    card.setVisibility(GONE);
                }
            }
        }
    }

    public void show() {
        // Only resets the flag and does not change the visibility of any card.
        hidden = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAllCardsEnabled(boolean enabled) {
        // Passes the flag to each card's setHighlighted, without taking the lock.
        for (int card = 0; card < cards.size(); card++) {
            cards.get(card).setHighlighted(enabled);
        }
    }
}
