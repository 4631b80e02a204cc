package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

/**
 * 点击直播间
 */
public interface LiveRoomListener {
    /**
     * 点击直播间
     * @param liveRoomInfoBean 直播间信息对象
     */
    void onLiveRoomClick(LiveRoomInfoBean liveRoomInfoBean);
}
