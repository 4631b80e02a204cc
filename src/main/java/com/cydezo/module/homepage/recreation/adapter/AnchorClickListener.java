/*
 * Forwards a click on one recommended-anchor page to its owning UltraVerPagerAdapter, which passes
 * the anchor on to that adapter's OnAnchorActionListener as a removal request.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

public final class AnchorClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final UltraVerPagerAdapter owner;
    private final RecommendAnchorBean anchor;

    AnchorClickListener(UltraVerPagerAdapter owner, RecommendAnchorBean anchor) {
        this.owner = owner;
        this.anchor = anchor;
    }

    @Override
    public void onClick(View v) {
        // When an installed ChangeQuickRedirect handles this call, PatchProxy reports isSupported
        // and the normal forwarding below is skipped.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8182, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.onRemoveClick(anchor,v);
    }
}
