/*
 * Forwards anchor-click callbacks, with their RecommendAnchorBean, to reportAnchor on the
 * RecommendTabFragment held since construction.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;

public final class RecommendAnchorClickListener implements com.cydezo.module.homepage.listener.RecommendAnchorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and never replaced, so every click reaches the same fragment.
     */
    private final RecommendTabFragment fragment;

    RecommendAnchorClickListener(RecommendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecommendAnchorClick(RecommendAnchorBean recommendAnchor) {
        // The argument and Class arrays each hold one entry, matching the single
        // RecommendAnchorBean parameter.
        if (PatchProxy.proxy(new Object[]{recommendAnchor}, this, changeQuickRedirect, false, 8015,
                new Class[]{RecommendAnchorBean.class}, void.class).isSupported) {
            return;
        }
        fragment.reportAnchor(recommendAnchor);
    }
}
