package com.cydezo.biz.core.event;

/**
 * A guard was bought, for month months; level is the guard level, status asks open pages to reload.
 */
public class GuardBuyEvent {
    public int month;
    public int level;
    public boolean status = true;
}
