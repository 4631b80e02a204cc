package com.cydezo.module.live_room.controller.voicelinklist;

import com.cydezo.module.live_room.dialog.ConversationDialog;

/**
 * Confirm listener: confirming the dialog calls onApplyConfirmed on the owner, and nothing else happens
 * here.
 */
public final class UcDialogListenerA implements ConversationDialog.ConversationConfirmListener {


    private final VoiceLinkListUC owner;

    UcDialogListenerA(VoiceLinkListUC owner) {
        this.owner = owner;
    }


    @Override
    public void onConfirm() {
        owner.onApplyConfirmed();
    }
}
