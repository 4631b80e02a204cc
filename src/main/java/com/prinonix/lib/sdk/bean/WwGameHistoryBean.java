/*
 * Holds one play-history entry: status code, doll id and doll, awarded fishball, currency amounts,
 * video, order id and date string.
 */
package com.prinonix.lib.sdk.bean;

public class WwGameHistoryBean {

    private int status;
    private int wawaId;
    /**
     * Both wawaId and wawa are stored. Nothing here checks that they agree, and wawa may be null
     * while wawaId is set.
     */
    private Wawa wawa;
    private int awardFishball;
    private WwVideo video;
    private int fishball;
    private int coupon;
    private int coin;
    private String orderId;
    private String dateline;

    public int getAwardFishball() {
        return awardFishball;
    }

    public int getCoin() {
        return coin;
    }

    public int getCoupon() {
        return coupon;
    }

    public String getDateline() {
        return dateline;
    }

    public int getFishball() {
        return fishball;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public WwVideo getVideo() {
        return video;
    }

    public int getWawaId() {
        return wawaId;
    }

    public Wawa getWawa() {
        return wawa;
    }
}
