/*
 * Describes a playable video: a live key, a machine stream string, a duration and a start time
 * stored as a long, all read-only through getters.
 */
package com.prinonix.lib.sdk.bean;

/**
 * 视频播放模型
 */
public class WwVideo {
    private String livekey;
    private String machineStream;
    private int duration;
    private long startTime;

    public int getDuration() {
        return duration;
    }

    public String getLivekey() {
        return livekey;
    }

    public String getMachineStream() {
        return machineStream;
    }

    public long getStartTime() {
        return startTime;
    }
}
