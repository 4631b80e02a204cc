package com.dalnolia.live.tv.model;

public class LiveCloseInfo {
    public String liveTime;     //直播时长
    public int views;          //观看人次
    public int income;         //本次收益
    public int incFans;        //新增粉丝
    public boolean isPrivate;  //是否是加密直播间，true是加密，false则是反之
    public int incFight;       //新增热度
    /**
     * Same span as liveTime, in seconds and as a long. monthDuration below is an int.
     */
    public long duration;      //直播时长的秒数
    public String liveKey;        //点击图片跳转的地址
    public String msg;         //点击图片跳转地址的说明
    public String monthLiveTime;  //本月直播时长
    public int monthDuration;  //本月直播时长秒数
}
