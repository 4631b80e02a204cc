/*
 * A single shared, stateless consumer for errors from the microphone permission request; each
 * error is handed to the controller's static onPermissionError.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import io.reactivex.functions.Consumer;

public final class PermissionErrorConsumer implements Consumer<Throwable> {
    static final Consumer<Throwable> INSTANCE = new PermissionErrorConsumer();

    private PermissionErrorConsumer() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        VoiceStreamPushController.onPermissionError(throwable);
    }
}
