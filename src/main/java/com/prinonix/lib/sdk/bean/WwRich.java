/*
 * Holds a balance snapshot: coin, coupon and fishball counts plus couponDays, readable through
 * getters only.
 */
package com.prinonix.lib.sdk.bean;

/**
 * 实体
 *
 */
public class WwRich {

    private int coin;
    private int coupon;
    private int fishball;
    private int couponDays;

    public int getCoin() {
        return coin;
    }

    public int getCoupon() {
        return coupon;
    }

    public int getCouponDays() {
        return couponDays;
    }

    public int getFishball() {
        return fishball;
    }
}
