/*
 * Forwards clicks on the nickname to AnchorHeaderController.onNicknameClicked, which opens the
 * same user page as the avatar.
 */
package com.cydezo.module.live_room.controller.anchor;

import android.view.View;

/**
 * AnchorHeaderController 的 主播名称 点击事件类
 */
public final class NicknameClickListener implements View.OnClickListener {

    private final AnchorHeaderController controller;

    NicknameClickListener(AnchorHeaderController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // The View is passed along but is not used.
        controller.onNicknameClicked(v);
    }

}
