package com.cydezo.biz.core.event;

/**
 * The first-charge offer was shown from the given place.
 */
public class FirstChargeEvent {
    public int from;

    public FirstChargeEvent(int from) {
        this.from = from;
    }
}
