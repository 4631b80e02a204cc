/*
 * Plain holder for statistics counters and a top list of BalanceGift entries.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

public class PlayStatisticModel {

    public String msg;
    public int view;  //观看数
    public int seed;
    public int coin;
    public int follow;//关注数
    public int length;//直播时长
    public int month_length;
    public List<BalanceGift> top;



}
