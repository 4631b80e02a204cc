package com.cydezo.module.live_room.util;

import android.view.View;

/**
 * Routes every share button click to its owning ShareDialogUtil.
 */
public final class ShareClickListener2 implements View.OnClickListener {

    private final ShareDialogUtil owner;

    ShareClickListener2(ShareDialogUtil owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onShareClick(view);
    }
}
