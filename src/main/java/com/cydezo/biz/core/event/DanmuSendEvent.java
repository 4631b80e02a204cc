package com.cydezo.biz.core.event;

/**
 * The state of sending a danmu.
 */
public class DanmuSendEvent {
    public int state;

    public DanmuSendEvent(int state) {
        this.state = state;
    }
}
