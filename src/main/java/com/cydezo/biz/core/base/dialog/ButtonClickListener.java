/*
 * Click listener for a dialog button that passes its stored listener, dialog and button id,
 * together with the clicked view, to AwesomeDialog.Builder.dispatchClick.
 */
package com.cydezo.biz.core.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final DialogInterface.OnClickListener listener;
    private final int buttonId;

    ButtonClickListener(DialogInterface.OnClickListener listener, Dialog dialog, int buttonId) {
        this.listener = listener;
        this.dialog = dialog;
        this.buttonId = buttonId;
    }

    @Override
    public void onClick(View view) {
        AwesomeDialog.Builder.dispatchClick(listener, dialog, buttonId, view);
    }
}
