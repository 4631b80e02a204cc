/*
 * Input panel action that captures a new photo instead of picking one. It sends the photo as an
 * image message to the current session, using the file's own name.
 */
package com.netease.nim.uikit.app;

import com.netease.nim.uikit.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.cydezo.module.nim.R;

import java.io.File;

public class TakeImageAction extends PickImageAction {
    public TakeImageAction() {
        super(R.drawable.nim_message_plus_video_selector, R.string.input_panel_takeimage, true);
    }

    @Override
    public void onClick() {
        takeImage();
    }

    @Override
    public void onPicked(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }
}
