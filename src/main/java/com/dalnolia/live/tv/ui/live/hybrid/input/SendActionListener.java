/*
 * Forwards each editor action from the input field to its popup's handleEditorAction and returns
 * that result, so the popup decides whether a send happens.
 */
package com.dalnolia.live.tv.ui.live.hybrid.input;

import android.view.KeyEvent;
import android.widget.TextView;

public final class SendActionListener implements TextView.OnEditorActionListener {
    private final InputController.InputPopup owner;

    SendActionListener(InputController.InputPopup owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return owner.handleEditorAction(v, actionId, event);
    }
}
