/*
 * Forwards a click on one generated button to GuideNoticeDialog.onButtonClick, together with the
 * DialogButtonModel captured when that button was created.
 */
package com.cydezo.module.homepage.dialog;

import android.view.View;

import com.dalnolia.live.tv.model.DialogButtonModel;

public final class ButtonClickListener implements View.OnClickListener {
    private final DialogButtonModel model;
    private final GuideNoticeDialog guideDialog;

    ButtonClickListener(GuideNoticeDialog guideDialog, DialogButtonModel model) {
        this.guideDialog = guideDialog;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        guideDialog.onButtonClick(model, v);
    }

}
