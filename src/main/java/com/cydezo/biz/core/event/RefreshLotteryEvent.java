package com.cydezo.biz.core.event;

/**
 * The room's lottery should be reloaded.
 */
public class RefreshLotteryEvent {
}
