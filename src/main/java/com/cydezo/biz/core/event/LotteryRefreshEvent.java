package com.cydezo.biz.core.event;

/**
 * The lottery data should be reloaded.
 */
public class LotteryRefreshEvent extends RefreshLotteryEvent {
}
