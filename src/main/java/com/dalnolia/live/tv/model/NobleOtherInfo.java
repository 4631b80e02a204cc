package com.dalnolia.live.tv.model;

/**
 * Another user's noble state, looked up to open a noble for them: who they are, their noble
 * level and status, and when it ends (seconds).
 */
public class NobleOtherInfo {

    public int uid;
    public int level;
    public int status;
    private String nickname;
    private String no;
    private String protrait;
    private long endTime;

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNo() {
        return no;
    }

    public String getProtrait() {
        return protrait;
    }

    public long getEndTime() {
        return endTime;
    }
}
