/*
 * Posted with a delay when a voice chat join starts; if it is not removed first, it runs
 * VoiceStreamPushController.onJoinTimeout.
 */
package com.cydezo.module.live_room.controller.voice_stream;

public final class JoinTimeoutRunnable implements Runnable {

    private final VoiceStreamPushController controller;

    JoinTimeoutRunnable(VoiceStreamPushController controller) {
        this.controller = controller;
    }

    @Override public void run() {
        controller.onJoinTimeout();
    }
}
