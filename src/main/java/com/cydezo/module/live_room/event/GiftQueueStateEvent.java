package com.cydezo.module.live_room.event;

/**
 * Posted when the gift card queue changes between empty and not empty.
 */
public class GiftQueueStateEvent {
    public boolean isEmpty;

    public GiftQueueStateEvent(boolean isEmpty) {
        this.isEmpty = isEmpty;
    }
}
