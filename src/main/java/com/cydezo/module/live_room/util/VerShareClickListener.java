/*
 * Routes every click on the share panel's buttons to its ShareDialogUtil, which picks the action
 * from the clicked view's id.
 */
package com.cydezo.module.live_room.util;

import android.view.View;

public final class VerShareClickListener implements View.OnClickListener {

    private final ShareDialogUtil owner;

    VerShareClickListener(ShareDialogUtil owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.onShareClick(view);
    }
}
