/*
 * Carries a clicked row's position. setPosition returns this, so the event can be built inline
 * while posting.
 */
package com.cydezo.biz.recharge.event;

/**
 * 充值列表项点击事件
 */

public class RechargeSelectEvent {

    public int getPosition() {
        return position;
    }

    public RechargeSelectEvent setPosition(int position) {
        this.position = position;
        return this;
    }

    private int position;
}
