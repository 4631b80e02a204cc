/*
 * Receives the combined microphone permission result and passes it to the owning controller's
 * onPermissionResult, which either stops there or starts the link setup.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import io.reactivex.functions.Consumer;

public final class PermissionGrantConsumer implements Consumer<Boolean> {

    private final VoiceStreamPushController controller;

    PermissionGrantConsumer(VoiceStreamPushController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        controller.onPermissionResult(aBoolean);
    }
}
