/*
 * Connects the countdown widget to the controller: when the countdown finishes, it starts voice
 * pushing to the push URL captured at construction.
 */
package com.cydezo.module.live_room.controller.voicepushstart;

import com.cydezo.lib.widget.CountdownView;

public final class LiveStartCountdownListener implements CountdownView.CountdownListener {

    private final VoicePushStartController controller;

    private final String pushUrl;

    LiveStartCountdownListener(VoicePushStartController controller, String pushUrl) {
        this.controller = controller;
        this.pushUrl = pushUrl;
    }

    @Override
    public void onFinish() {
        controller.startVoicePush(pushUrl);
    }

}
