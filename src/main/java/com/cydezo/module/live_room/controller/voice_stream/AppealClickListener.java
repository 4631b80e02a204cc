/*
 * Forwards the positive-button click of the forbid dialog to
 * VoiceStreamPushController.onAppealClick, passing the dialog and the button index through
 * unchanged.
 */
package com.cydezo.module.live_room.controller.voice_stream;

import android.content.DialogInterface;

public final class AppealClickListener implements DialogInterface.OnClickListener {


    private final VoiceStreamPushController controller;

    AppealClickListener(VoiceStreamPushController controller) {
        this.controller = controller;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        controller.onAppealClick(dialog, which);
    }
}
