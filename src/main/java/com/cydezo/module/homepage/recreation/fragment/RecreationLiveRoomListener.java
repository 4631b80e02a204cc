/*
 * Forwards each live-room state callback to the fragment's reportLiveRoomShow. The live flag, room
 * bean and the int isShowLiveIcon value pass through unchanged and in the same order.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.LiveRoomInfoBean;
import com.cydezo.module.homepage.listener.LiveRoomStateListener;

public final class RecreationLiveRoomListener implements LiveRoomStateListener {
    private final RecreationRecommendFragment fragment;

    RecreationLiveRoomListener(RecreationRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLiveRoomState(boolean isLive, LiveRoomInfoBean liveRoom, int isShowLiveIcon) {
        fragment.reportLiveRoomShow(isLive, liveRoom, isShowLiveIcon);
    }
}
