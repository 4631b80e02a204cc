package com.dalnolia.live.tv.utils.events;

/**
 * EventBus message: the user's coins changed; the same message as
 * com.dalnolia.live.tv.utils.event.CoinsChangedEvent, so subscribers of either receive it.
 */
public class CoinsChangedEvent extends com.dalnolia.live.tv.utils.event.CoinsChangedEvent {
}
