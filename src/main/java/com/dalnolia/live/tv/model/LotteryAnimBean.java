/*
 * Bundles a success flag, an int gift type and two gateway proto objects into one value, so they
 * travel together as a unit.
 */
package com.dalnolia.live.tv.model;

import la.ixlevel.live.proto.gateway.RoomLotGiftAttr;
import la.ixlevel.live.proto.gateway.RoomLotWinUser;

public class LotteryAnimBean {

    public boolean isSuccess;
    public int giftType;
    public RoomLotWinUser roomLotWinUser;
    public RoomLotGiftAttr roomLotGiftAttr;

    /**
     * Stores all four arguments exactly as given, with no copying and no null checks.
     */
    public LotteryAnimBean(boolean isSuccess, int giftType, RoomLotWinUser roomLotWinUser, RoomLotGiftAttr roomLotGiftAttr) {
        this.isSuccess = isSuccess;
        this.giftType = giftType;
        this.roomLotWinUser = roomLotWinUser;
        this.roomLotGiftAttr = roomLotGiftAttr;
    }
}
