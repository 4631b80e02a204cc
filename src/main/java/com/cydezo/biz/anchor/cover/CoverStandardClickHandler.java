/*
 * Listener for the standard cover dialog. Its click opens the picture choice dialog through
 * AnchorManager.showChoiceDialog.
 */
package com.cydezo.biz.anchor.cover;

import com.cydezo.biz.anchor.dialog.AnchorCoverStandardDialog;

public final class CoverStandardClickHandler implements AnchorCoverStandardDialog.StandardDialogListener {

    private final AnchorManager manager;

    CoverStandardClickHandler(AnchorManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick() {
        manager.showChoiceDialog();
    }
}
