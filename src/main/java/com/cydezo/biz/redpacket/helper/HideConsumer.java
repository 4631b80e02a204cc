/*
 * Adapts the hide timer's emission to an RxJava Consumer that passes the tick to
 * CashPacketView.hideWithAnimation.
 */
package com.cydezo.biz.redpacket.helper;

import io.reactivex.functions.Consumer;

public final class HideConsumer implements Consumer {

    private final CashPacketView controller;

    HideConsumer(CashPacketView controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object o) throws Exception {
        controller.hideWithAnimation((Long) o);
    }

}
