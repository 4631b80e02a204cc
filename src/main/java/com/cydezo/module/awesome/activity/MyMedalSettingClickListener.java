/*
 * A click listener that calls MyMedalSettingActivity.openBrowserService on every click.
 */
package com.cydezo.module.awesome.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MyMedalSettingClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A strong reference, so the activity stays reachable for as long as this listener does.
     */
    private final MyMedalSettingActivity activity;

    MyMedalSettingClickListener(MyMedalSettingActivity myMedalSettingActivity) {
        this.activity = myMedalSettingActivity;
    }

    @Override
    public void onClick(View view) {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6322, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The clicked View is not passed on. Every click triggers the same call, whichever
            // view it came from.
            this.activity.openBrowserService();
        }
    }
}
