package com.cydezo.biz.core.event;

import com.dalnolia.live.tv.model.LotteryVerifyModel;

/**
 * New lottery verify data.
 */
public class VerifyModelEvent {
    public LotteryVerifyModel model;
    /** The same model under the name some subscribers read. */
    public LotteryVerifyModel verifyModel;

    public VerifyModelEvent(LotteryVerifyModel model) {
        this.model = model;
        this.verifyModel = model;
    }
}
