package com.cydezo.biz.core.event;

/**
 * The anchor's link with uid, as a gift PK event: giftPkClose (the PK runs and is to be closed)
 * stands as inPk, the linked anchor's uid as pkMode.
 */
public class LinkEvent extends GiftPkEvent {

    public LinkEvent(int uid, boolean giftPkClose) {
        super(giftPkClose, uid);
    }
}
