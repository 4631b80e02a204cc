package com.cydezo.biz.core.event;

/**
 * The user followed (true) or unfollowed the room/anchor roomId.
 */
public class FollowStateEvent {
    public boolean followed;
    public int roomId;
    /** The same id under the name some subscribers read. */
    public int id;

    public FollowStateEvent(boolean followed, int roomId) {
        this.followed = followed;
        this.roomId = roomId;
        this.id = roomId;
    }
}
