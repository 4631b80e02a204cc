/*
 * Passes each SDK DotEvent callback unchanged, all ten arguments, to QmLivePusher.reportLogEvent.
 */
package com.cydezo.module.stream.media;

import com.live.stream.DotEvent;

/**
 * SDK日志转发器。
 */
public final class DotEventForwarder implements DotEvent {
    /**
     * The one package-visible instance; the private constructor prevents any other from being made
     * outside this class.
     */
    static final DotEvent INSTANCE = new DotEventForwarder();

    private DotEventForwarder() {
    }

    @Override
    public void onEvent(String eventCategory, String eventName, String stage, String type, String uid,
                        long elapsed, long timestamp, long value, String message, String error) {
        QmLivePusher.reportLogEvent(eventCategory, eventName, stage, type, uid, elapsed, timestamp, value, message, error);
    }
}
