/*
 * Contract through which parts of the room screen reach the current DanmuViewModel and
 * RoomViewModel, both declared non-null, plus the room id, title and broadcaster status.
 */
package com.cydezo.module.live_room;

import android.support.annotation.NonNull;

import com.cydezo.module.live_room.controller.danmu.DanmuViewModel;

public interface RoomContext {
    /**
     * 获取当前界面使用的 {@link DanmuViewModel}。
     */
    @NonNull
    DanmuViewModel getDanmuViewModel();

    /**
     * 获取当前界面使用的 {@link RoomViewModel}。
     */
    @NonNull
    RoomViewModel getRoomViewModel();

    /**
     * 获取当前直播界面 id。
     */
    int getRoomId();

    /**
     * 获取当前直播界面标题。
     */
    String getRoomTitle();

    /**
     * 获取当前主播开播状态。
     */
    int getStatus();
}
