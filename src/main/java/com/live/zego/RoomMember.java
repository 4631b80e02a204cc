package com.live.zego;

/**
 * One stream in the room: whose it is, its id and extra info, and the play state that
 * ZegoLiveManager keeps for it (playing, plays left before giving up).
 */
public class RoomMember {
    public String userId;
    public String userName;
    public String streamId;
    public String extraInfo;
    public int retryCount = 0;
    public boolean added = false;
    public boolean playing = false;
    /** Playback of this member's audio is muted by the anchor. */
    public boolean shutup = false;
}
