/*
 * Shared, stateless click listener that passes the clicked view to
 * NewAboutUsActivity.openDebugTool; reuse the single instance in clickListener.
 */
package com.cydezo.module.setting.activity;

import android.view.View;

public final class AboutUsClickListener implements View.OnClickListener {
    static final View.OnClickListener clickListener = new AboutUsClickListener();

    private AboutUsClickListener() {
    }

    @Override
    public void onClick(final View view) {
        NewAboutUsActivity.openDebugTool(view);
    }
}
