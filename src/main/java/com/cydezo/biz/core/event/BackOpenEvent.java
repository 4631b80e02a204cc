package com.cydezo.biz.core.event;

/**
 * Background play was switched on (true) or off; players mute when it is off.
 */
public class BackOpenEvent {
    public boolean mute;

    public BackOpenEvent(boolean mute) {
        this.mute = mute;
    }
}
