/*
 * Forwards follow-button clicks to AnchorHeaderController.onFollowClicked, which reports the
 * currently shown follow state to the presenter.
 */
package com.cydezo.module.live_room.controller.anchor;

import android.view.View;

/**
 * AnchorHeaderController 的 关注按钮 点击事件类
 */
public final class FollowClickListener implements View.OnClickListener {

    private final AnchorHeaderController controller;

    FollowClickListener(AnchorHeaderController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Registered in initView on the follow button.
        controller.onFollowClicked(v);
    }

}
