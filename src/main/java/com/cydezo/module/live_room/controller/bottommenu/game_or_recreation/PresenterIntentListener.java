/*
 * Receives the Intent from RecreationSendDanmuView's send-text callback and forwards it unchanged
 * to BottomLandMenuController.onNewIntent, so the controller handles what the send view produces.
 */
package com.cydezo.module.live_room.controller.bottommenu.game_or_recreation;

import android.content.Intent;

import com.cydezo.module.live_room.controller.danmu.widget.RecreationSendDanmuView;

public final class PresenterIntentListener implements RecreationSendDanmuView.OnSendTextListener {


public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    private final BottomLandMenuController presenter;

    PresenterIntentListener(BottomLandMenuController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSendText(Intent it) {

// The Intent is packed into the argument array so that a Robust patch, if present, gets it and
// replaces the original call.
if (com.meituan.robust.PatchProxy.isSupport(new Object[]{it}, this, patchRedirect, false, 9156, new Class[]{Intent.class}, Void.TYPE)) {
com.meituan.robust.PatchProxy.accessDispatchVoid(new Object[]{it}, this, patchRedirect, false, 9156, new Class[]{Intent.class}, Void.TYPE);
return;
}
presenter.onNewIntent(it);
    }
}
