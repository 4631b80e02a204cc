package com.dalnolia.live.tv.model;

/**
 * What a room share carries (room id, anchor nick and avatar, title, cover), plus the timers the
 * room screen uses to decide when to suggest sharing: time (ms, when the share hint started),
 * hostoryTime and checkTime (s, watch-time checkpoints), and whether the hint was already shown.
 */
public class ShareModel {
    private String roomID;
    private String nick;
    private String title;
    private String avatar;
    private String thumb;
    private long time;
    private long hostoryTime;
    private long checkTime;

    private boolean isFirst = true;
    private boolean isRusumeFirst = true;

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getHostoryTime() {
        return hostoryTime;
    }

    public void setHostoryTime(long hostoryTime) {
        this.hostoryTime = hostoryTime;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public boolean isRusumeFirst() {
        return isRusumeFirst;
    }

    public void setIsRusumeFirst(boolean isRusumeFirst) {
        this.isRusumeFirst = isRusumeFirst;
    }
}
