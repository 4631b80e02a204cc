/*
 * A click listener that passes the SilencedInfo captured at construction, along with the clicked
 * View, to the static SilencedInfoAdapter.openUserPage.
 */
package com.cydezo.module.awesome.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import la.ixlevel.live.models.SilencedInfo;

public final class SilencedRecordUnsilenceClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only state held. There is no adapter or holder reference, because the target method is
     * static.
     */
    private final SilencedInfo silencedInfo;

    SilencedRecordUnsilenceClickListener(SilencedInfo silencedInfo) {
        this.silencedInfo = silencedInfo;
    }

    @Override
    public void onClick(View view) {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6402, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The record is fixed at creation, so a click always opens the page for this record,
            // whatever the row shows later.
            SilencedRecordActivity.SilencedInfoAdapter.openUserPage(this.silencedInfo, view);
        }
    }
}
