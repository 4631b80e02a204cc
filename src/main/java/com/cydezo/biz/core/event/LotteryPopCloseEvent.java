package com.cydezo.biz.core.event;

/**
 * The lottery info pop closed with flag "1" or "2".
 */
public class LotteryPopCloseEvent extends CmdBusData {
    public LotteryPopCloseEvent(String flag) {
        super(flag);
    }
}
