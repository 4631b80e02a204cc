/*
 * Passes the index of a clicked action-sheet item straight to NewAboutUsActivity.selectTimeout30s,
 * using the activity held since construction.
 */
package com.cydezo.module.setting.activity;

import com.dalnolia.live.tv.component.widget.ActionSheetDialog;

public final class AboutUsSheetClickB implements ActionSheetDialog.OnSheetItemClickListener {
    private final NewAboutUsActivity activity;

    AboutUsSheetClickB(NewAboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        activity.selectTimeout30s(which);
    }
}
