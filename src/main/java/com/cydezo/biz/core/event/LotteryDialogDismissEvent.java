package com.cydezo.biz.core.event;

/**
 * The lottery verify dialog was dismissed; the lottery dialog closes too when close is set.
 */
public class LotteryDialogDismissEvent extends CloseEvent2 {
    public LotteryDialogDismissEvent(boolean close) {
        super(close);
    }
}
