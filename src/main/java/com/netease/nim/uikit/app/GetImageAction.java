/*
 * Input-panel action that picks an image and sends it as an image message in the current session.
 * A click calls getImage from PickImageAction, and the chosen file comes back through onPicked.
 * onPicked builds the message with MessageBuilder and passes it to sendMessage. Both methods first
 * consult PatchProxy.
 */
package com.netease.nim.uikit.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.netease.nim.uikit.session.actions.PickImageAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.cydezo.module.nim.R;

import java.io.File;

public class GetImageAction extends PickImageAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GetImageAction() {
        super(R.drawable.nim_message_plus_photo_selector, R.string.input_panel_getimage, true);
    }

    @Override
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getImage();
    }

    @Override
    public void onPicked(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 466, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // The file's own name is used as the display name; the account and session type come from
        // the base action.
        IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName());
        sendMessage(message);
    }

}
