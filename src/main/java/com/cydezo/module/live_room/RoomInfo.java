/*
 * Extends RoomContext with queries for live status and room name.
 */
package com.cydezo.module.live_room;

public interface RoomInfo extends RoomContext {
    // 是否在直播
    boolean isLive();
    // 获取房间名
    String getRoomName();
}
