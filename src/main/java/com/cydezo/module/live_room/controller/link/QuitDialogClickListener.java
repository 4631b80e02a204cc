/*
 * Dialog button listener that passes each click and the pressed button to the link fragment, which
 * quits only on the positive button.
 */
package com.cydezo.module.live_room.controller.link;

import android.content.DialogInterface;

public final class QuitDialogClickListener implements DialogInterface.OnClickListener {
    private final LinkFragment linkFragment;

    QuitDialogClickListener(LinkFragment linkFragment) {
        this.linkFragment = linkFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        linkFragment.onQuitConfirmed(dialog, which);
    }
}
