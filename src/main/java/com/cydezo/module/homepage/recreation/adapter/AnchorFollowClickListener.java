/*
 * Forwards a view click, together with the anchor this listener was built for, to
 * UltraVerPagerAdapter.onFollowClick. The adapter can then handle the follow action for that
 * specific anchor without looking it up from the view.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

public final class AnchorFollowClickListener implements View.OnClickListener {
    /**
     * Robust hot-patch hook, shared by all instances; while it holds no patch for onClick,
     * PatchProxy reports the call as unsupported and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final UltraVerPagerAdapter adapter;
    private final RecommendAnchorBean anchor;

    AnchorFollowClickListener(UltraVerPagerAdapter adapter, RecommendAnchorBean anchor) {
        this.adapter = adapter;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        // When a loaded patch handles this click, the patch's work replaces the forward to the
        // adapter.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8183, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        adapter.onFollowClick(anchor, v);
    }
}
