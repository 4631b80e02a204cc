package com.cydezo.biz.core.event;

import la.ixlevel.live.proto.gateway.GiftNotify;

/**
 * A gift card was removed; the gift shows as a danmu.
 */
public class DanmuConfigEvent {
    public GiftNotify giftNotify;

    public DanmuConfigEvent(GiftNotify giftNotify) {
        this.giftNotify = giftNotify;
    }
}
