/*
 * Carries the outcome of one play: ids, stage and state codes, play and claw counts, currency
 * amounts, the doll, a video string and an order id. It has only getters, so each field keeps its
 * Java default of 0 or null unless it is set by something other than this class's own methods.
 */
package com.prinonix.lib.sdk.bean;

public class WwCatchResultBean {

    private int id;
    private int uid;
    private int rid;
    private int stage;
    private Wawa wawa;
    private int state;
    private int playTimes;
    private int clawTimes;
    private int wawaSuccess;
    private int fishball;
    private int coupon;
    private int coin;
    private int awardFishball;
    private String dateline;
    private String video;

    private String orderId;


    public int getAwardFishball() {
        return awardFishball;
    }

    public int getClawTimes() {
        return clawTimes;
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

    public int getId() {
        return id;
    }

    public int getPlayTimes() {
        return playTimes;
    }

    public int getRid() {
        return rid;
    }

    public int getStage() {
        return stage;
    }

    public int getState() {
        return state;
    }

    public int getUid() {
        return uid;
    }

    public String getVideo() {
        // Returned as stored, without the UrlHelper conversion that Wawa applies to its pictures.
        return video;
    }


    public int getWawaSuccess() {
        return wawaSuccess;
    }

    public Wawa getWawa() {
        return wawa;
    }

    public String getOrderId() {
        return orderId;
    }
}
