package com.cydezo.module.awesome.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The position is fixed when the listener is created. If rows shift before the click,
 * onFirstRankClick still receives this stale value.
 */
public final class LiveRankPrimaryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LiveRankActivity.FansRankAdapter adapter;
    private final int position;

    LiveRankPrimaryClickListener(LiveRankActivity.FansRankAdapter fansRankAdapter, int i) {
        this.adapter = fansRankAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Robust hot-fix hook; a loaded patch takes over this call.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6224, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.adapter.onFirstRankClick(this.position, view);
        }
    }
}
