/*
 * Shared error Consumer for the hide timer; it forwards each Throwable to
 * CashPacketView.ignoreError, which does nothing.
 */
package com.cydezo.biz.redpacket.helper;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer {

    static final Consumer INSTANCE = new IgnoreErrorConsumer();

    private IgnoreErrorConsumer() {

    }

    @Override
    public void accept(Object throwable) throws Exception {
        CashPacketView.ignoreError((Throwable) throwable);
    }
}
