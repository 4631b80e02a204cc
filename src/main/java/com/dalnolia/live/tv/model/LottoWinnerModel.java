package com.dalnolia.live.tv.model;

import java.io.Serializable;

/**
 * One winner of a room lottery: who, and how many of the prize gift they won.
 */
public class LottoWinnerModel implements Serializable {

    private int uid;
    private String nickname;
    private String protrait;
    private int giftNum;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getProtrait() {
        return protrait;
    }

    public int getGiftNum() {
        return giftNum;
    }
}
