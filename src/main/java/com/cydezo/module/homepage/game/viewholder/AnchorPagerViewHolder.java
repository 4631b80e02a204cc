/*
 * Shows a list of recommended anchors in a vertically scrolling UltraViewPager inside a list item.
 * initView must run before bindData, because bindData uses the pager that initView finds. Each
 * bind builds a new UltraVerPagerAdapter over the list. With more than one anchor the pager loops
 * and auto-scrolls, and each page selection reports the anchor now shown to the listener set
 * through setAnchorListener. With exactly one anchor, that anchor is reported once at bind time,
 * since no page change will follow.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.recyclerview.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.listener.RecommendAnchorListener;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public class AnchorPagerViewHolder extends BaseViewHolder<List<RecommendAnchorBean>> {
    public static ChangeQuickRedirect patchRedirect;

    private UltraViewPager pager;

    private PagerAdapter pagerAdapter;

    private RecommendAnchorListener anchorListener;

    /**
     * Handed to every adapter this holder builds, so the adapter can report actions on individual
     * anchor pages.
     */
    private UltraVerPagerAdapter.OnAnchorActionListener adapterListener;

    public AnchorPagerViewHolder(View itemView, UltraVerPagerAdapter.OnAnchorActionListener adapterListener) {
        super(itemView);
        this.adapterListener = adapterListener;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pager = (UltraViewPager) findView(R.id.ultra_viewpager_ver);
        pager.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);
    }

    @Override
    public void bindData(final List<RecommendAnchorBean> anchors) {
        if (PatchProxy.proxy(new Object[]{anchors}, this, patchRedirect, false, 7845, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A fresh adapter on each bind means rebinding a recycled holder fully replaces the
        // previous anchor list.
        pagerAdapter = new UltraVerPagerAdapter(itemView.getContext(), false, anchors, adapterListener);
        pager.setAdapter(pagerAdapter);
        if (anchors.size() > 1) {
            // Pages turn automatically every 5000 ms, and the loop is only enabled when there are
            // at least two pages.
            pager.setInfiniteLoop(true);
            pager.setAutoScroll(5000);
        } else if (anchors.size() == 1 && anchorListener != null) {
            anchorListener.onRecommendAnchorClick(anchors.get(0));
        }
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 7846, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (anchorListener != null) {
                    // Indexes the list captured at bind time with the pager's current item rather
                    // than with the position argument.
                    anchorListener.onRecommendAnchorClick(anchors.get(pager.getCurrentItem()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setAnchorListener(RecommendAnchorListener anchorListener) {
        this.anchorListener = anchorListener;
    }
}
