package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

/**
 * 直播间信息数据回调
 */
public interface LiveRoomStateListener {
    /**
     * @param isLiving boolean
     * @param liveRoomInfo LiveRoomInfoBean 直播间信息对象
     * @param position int
     */
    void onLiveRoomState(boolean isLiving, LiveRoomInfoBean liveRoomInfo, int position);
}
