/*
 * Click listener that passes each click, with its View, to InfoEditActivity.clearInput.
 */
package com.cydezo.module.userpage.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InfoEditClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * A strong reference, so the activity stays reachable for as long as a view keeps this
     * listener.
     */
    private final InfoEditActivity activity;

    InfoEditClickListener(InfoEditActivity infoEditActivity) {
        this.activity = infoEditActivity;
    }

    @Override
    public void onClick(View view) {
        // Only when no installed patch claims onClick does clearInput run with the clicked View.
        if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 15506, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.clearInput(view);
        }
    }
}
