package com.cydezo.biz.core.event;

/**
 * Leaves the room: type 1 switches to room roomId, type 2 opens jumpUrl.
 */
public class JumpEvent {
    public int type;
    public String roomId;
    public String jumpUrl;

    public JumpEvent(int type) {
        this.type = type;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
