package com.dalnolia.live.tv.presenter;

/**
 * Presenter of the landscape password (word) lottery form: the lottery presenter under the names
 * that form calls.
 */
public class LotteryWordPresenter extends LotteryPresenter {

    public void loadGift(int roomId, int categoryId, int giftId) {
        loadGiftConfig(roomId, categoryId, giftId);
    }
}
