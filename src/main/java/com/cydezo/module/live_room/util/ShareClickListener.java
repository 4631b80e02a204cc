/*
 * Forwards every click on the share sheet's buttons to LandscapeShareDialog.onShareClick, which
 * picks the action from the view id.
 */
package com.cydezo.module.live_room.util;

import android.view.View;

public final class ShareClickListener implements View.OnClickListener {
    private final LandscapeShareDialog shareDialogUtil;

    ShareClickListener(LandscapeShareDialog shareDialogUtil) {
        this.shareDialogUtil = shareDialogUtil;
    }

    @Override
    public void onClick(View view) {
        shareDialogUtil.onShareClick(view);
    }
}
