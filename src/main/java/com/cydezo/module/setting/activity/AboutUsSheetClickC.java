/*
 * Hands the clicked action-sheet index, as received, to NewAboutUsActivity.selectTimeout15s on the
 * activity reference stored at construction.
 */
package com.cydezo.module.setting.activity;

import com.dalnolia.live.tv.component.widget.ActionSheetDialog;

public final class AboutUsSheetClickC implements ActionSheetDialog.OnSheetItemClickListener {
    private final NewAboutUsActivity activity;

    AboutUsSheetClickC(NewAboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int which) {
        activity.selectTimeout15s(which);
    }
}
