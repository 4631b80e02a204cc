package com.dalnolia.live.tv.presenter;

/**
 * Presenter of the landscape gift lottery form: the lottery presenter under the names that form
 * calls.
 */
public class HorLotteryLightPresenter extends LotteryPresenter {

    public void commitLottery(int lotId, int giftType, int lotType, int giftTotalNum, int scope, int duration,
                              int autoStart, int partitionNum, String customPrizeName, String word,
                              int commentType, int partGiftId, int partGiftMinNum, int chargeLimit) {
        submitLottery(lotId, giftType, lotType, giftTotalNum, scope, duration, autoStart, partitionNum,
                customPrizeName, word, commentType, partGiftId, partGiftMinNum, chargeLimit);
    }
}
