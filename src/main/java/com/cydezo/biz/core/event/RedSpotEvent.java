package com.cydezo.biz.core.event;

/**
 * The home list scrolled down (hideButton) or up.
 */
public class RedSpotEvent {
    public boolean hideButton;

    public RedSpotEvent(boolean hideButton) {
        this.hideButton = hideButton;
    }
}
