/*
 * Bridges the five-click event of a FiveClickImageView to the owning NewAboutUsActivity, which
 * shows its timeout dialog every time the event fires.
 */
package com.cydezo.module.setting.activity;

import com.cydezo.module.setting.widget.FiveClickImageView;

/**
 *
 * 关于我们界面五连点事件处理
 */
public final class AboutUsFiveClickListener implements FiveClickImageView.OnFiveClickListener {

    /**
     * Set once at construction; a null activity would make onFiveClick throw.
     */
    private final NewAboutUsActivity aboutUsActivity;

    AboutUsFiveClickListener(NewAboutUsActivity aboutUsActivity) {
        super();
        this.aboutUsActivity = aboutUsActivity;
    }

    @Override
    public void onFiveClick() {
        aboutUsActivity.showTimeoutDialog();
    }
}
