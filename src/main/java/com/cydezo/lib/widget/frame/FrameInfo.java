package com.cydezo.lib.widget.frame;

/** One frame of a frame animation: the image file and how long it shows (ms). */
public class FrameInfo {

    private final String path;
    private final long duration;

    public FrameInfo(String path, long duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }
}
