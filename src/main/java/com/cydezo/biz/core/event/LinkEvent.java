package com.cydezo.biz.core.event;

/**
 * The anchor's link with uid; giftPkClose tells whether gift PK is off.
 */
public class LinkEvent {
    public int uid;
    public boolean giftPkClose;

    public LinkEvent(int uid, boolean giftPkClose) {
        this.uid = uid;
        this.giftPkClose = giftPkClose;
    }
}
