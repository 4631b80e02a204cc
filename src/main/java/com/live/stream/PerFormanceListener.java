package com.live.stream;

/**
 * Reports from the streamer to the app: preview frame rate, a periodic dot-event tick and
 * streaming state changes (1 connected, negative values for reconnect trouble).
 */
public interface PerFormanceListener {
    void CurrentPreviewFps(float fps);

    void notifyDotEvent();

    void notifyStreamingEvent(int evt);
}
