package com.cydezo.biz.core.event;

/**
 * A gift animation ended; its card (by message id) goes away.
 */
public class GiftAnimEvent {
    public long msgId;

    public GiftAnimEvent(long msgId) {
        this.msgId = msgId;
    }
}
