package com.cydezo.biz.core.event;

/**
 * The icon of the selected gift.
 */
public class GiftIconEvent {
    public String url;

    public GiftIconEvent(String url) {
        this.url = url;
    }
}
