package com.cydezo.biz.core.event;

/**
 * The live status of the room changed.
 */
public class LiveStatusEvent {
    public int status;

    public LiveStatusEvent(int status) {
        this.status = status;
    }
}
