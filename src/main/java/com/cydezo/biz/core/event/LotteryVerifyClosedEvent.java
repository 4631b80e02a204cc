package com.cydezo.biz.core.event;

/**
 * The lottery verify dialog closed; the lottery dialog closes too when close is set.
 */
public class LotteryVerifyClosedEvent extends CloseEvent2 {
    public LotteryVerifyClosedEvent(boolean close) {
        super(close);
    }
}
