/*
 * Result of a room red packet grab: status code, message, packet info, grab result and winner
 * list.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class GradRedPacketRoomResultModel implements Serializable{
    static public ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String message;
    public CashPacketInfoBean cashPacketInfo;
    public CashPacketResultBean result;
    public List<RedPacketWinner> list;

    /**
     * Success means code 0; every other code, negatives included, counts as failure.
     */
    public boolean isSuccess(){
        return code==0;
    }


}
