/*
 * Groups room settings: an ad flag plus two lists that stay null until assigned.
 */
package com.cydezo.module.live_room.model;

import java.util.List;

/**
 * 房间总配置
 */
public class RoomConfig {

    public boolean showGoogleAd;  //是否显示Google广告

    public List<ActionBean> activityBroadcast;  //活动广播

    public List<MoreActivityBean> moreActivity;
}
