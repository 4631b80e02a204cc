/*
 * Forwards a clicked action-sheet index, unchanged, to NewAboutUsActivity.selectTimeout60s on the
 * activity reference captured at construction.
 */
package com.cydezo.module.setting.activity;

import com.dalnolia.live.tv.component.widget.ActionSheetDialog;

public final class AboutUsSheetClickA implements ActionSheetDialog.OnSheetItemClickListener {
    private final NewAboutUsActivity activity;

    AboutUsSheetClickA(NewAboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        activity.selectTimeout60s(which);
    }
}
