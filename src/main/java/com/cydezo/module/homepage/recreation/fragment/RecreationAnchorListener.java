/*
 * Forwards each onRecommendAnchorClick callback, with its anchor bean, to the fragment's
 * reportAnchorShow. The constructor is package-private, so only code in this package creates it.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.listener.RecommendAnchorListener;

public final class RecreationAnchorListener implements RecommendAnchorListener {
    private final RecreationRecommendFragment fragment;

    RecreationAnchorListener(RecreationRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecommendAnchorClick(RecommendAnchorBean anchorBean) {
        fragment.reportAnchorShow(anchorBean);
    }
}
