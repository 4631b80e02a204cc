/*
 * Callback for recommended anchors, bound to one ListFragment. Each onRecommendAnchorClick call
 * passes the RecommendAnchorBean to the fragment's onAnchorExposed, unless a hotfix patch handles
 * the call.
 */
package com.cydezo.module.homepage.game;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.listener.RecommendAnchorListener;

public final class RecommendAnchorClickListener implements RecommendAnchorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor; every forwarded anchor goes to this fragment.
     */
    private final ListFragment listFragment;

    RecommendAnchorClickListener(ListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onRecommendAnchorClick(RecommendAnchorBean recommendAnchorBean) {
        if (!PatchProxy.proxy(new Object[]{recommendAnchorBean}, this, changeQuickRedirect, false, 7788, new Class[]{RecommendAnchorBean.class}, Void.TYPE).isSupported) {
            this.listFragment.onAnchorExposed(recommendAnchorBean);
        }
    }
}
