/*
 * Forwards the unfollow dialog's confirm button to the controller, which reports an unfollow to
 * the presenter.
 */
package com.cydezo.module.live_room.controller.anchor;

import android.content.DialogInterface;

public final class UnfollowDialogListener implements DialogInterface.OnClickListener {

    private final AnchorHeaderController controller;

    UnfollowDialogListener(AnchorHeaderController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Attached only to the positive button in showUnfollowDialog.
        controller.onUnfollowDialogConfirmed(dialog, which);
    }

}
