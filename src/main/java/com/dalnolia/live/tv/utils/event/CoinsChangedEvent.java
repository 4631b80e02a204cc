package com.dalnolia.live.tv.utils.event;

/**
 * EventBus message: the user's coins changed (after a guess bet), so balances should be reloaded.
 */
public class CoinsChangedEvent {
}
