/*
 * Sends a banner click to the fragment's onBannerClick. The list captured at construction travels
 * with the clicked position, so the fragment can resolve which banner entry was hit.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public final class CateSubBannerClickListener implements OnBannerListener {
    private final CateSubConcreteFragment fragment;
    private final List list;

    CateSubBannerClickListener(CateSubConcreteFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void OnBannerClick(int position) {
        fragment.onBannerClick(list,position);
    }
}
