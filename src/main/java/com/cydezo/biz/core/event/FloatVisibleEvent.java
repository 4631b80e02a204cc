package com.cydezo.biz.core.event;

/**
 * The floating player became visible or hidden.
 */
public class FloatVisibleEvent {
    public boolean visible;

    public FloatVisibleEvent(boolean visible) {
        this.visible = visible;
    }
}
