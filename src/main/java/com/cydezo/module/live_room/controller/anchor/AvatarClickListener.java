/*
 * Forwards clicks on the avatar to AnchorHeaderController.onAvatarClicked, which opens the
 * anchor's user page.
 */
package com.cydezo.module.live_room.controller.anchor;

import android.view.View;

/**
 * AnchorHeaderController 的 头像 点击事件类
 */
public final class AvatarClickListener implements View.OnClickListener {

    private final AnchorHeaderController controller;

    AvatarClickListener(AnchorHeaderController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The View is passed along but is not used.
        controller.onAvatarClicked(v);
    }

}
