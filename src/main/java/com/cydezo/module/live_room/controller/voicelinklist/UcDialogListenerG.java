package com.cydezo.module.live_room.controller.voicelinklist;

import com.cydezo.module.live_room.dialog.ConversationDialog;

/**
 * Confirm listener: confirming the dialog calls onCancelConfirmed on the owner, and nothing else
 * happens here.
 */
public final class UcDialogListenerG implements ConversationDialog.ConversationConfirmListener {


    private final VoiceLinkListUC owner;

    UcDialogListenerG(VoiceLinkListUC owner) {
        this.owner = owner;
    }


    @Override
    public void onConfirm() {
        owner.onCancelConfirmed();
    }
}
