/*
 * Holds a private lottery id that only the constructor sets.
 */
package com.dalnolia.live.tv.model;

/**
 * 主播发起抽奖model
 */

public class LotteryBeginModel {

    private int lotId;

    public LotteryBeginModel(int lotId) {
        this.lotId = lotId;
    }

}
