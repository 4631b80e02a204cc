/*
 * Binds a vertically scrolling banner of recommended anchors. Bind casts the item's data to a list
 * of RecommendAnchorBean and gives it to a new UltraVerPagerAdapter with the item listener from
 * the constructor. It reports the shown anchor to the listener set by setListener. With more than
 * one anchor the banner loops and scrolls itself. With exactly one it reports that anchor at once,
 * and with none it reports nothing.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.entity.RecommendAnchorBean;
import com.cydezo.module.homepage.listener.RecommendAnchorListener;
import com.cydezo.module.homepage.recreation.adapter.UltraVerPagerAdapter;
import com.cydezo.module.homepage.widget.VerInfoBanner;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public class VerInfoBannerBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    private Context context;
    private UltraVerPagerAdapter.OnAnchorActionListener itemListener;
    private VerInfoBanner banner;
    /**
     * May be null. Every report checks it first, and a null listener silently drops the report.
     */
    private RecommendAnchorListener listener;//当前主播变化时回调

    public VerInfoBannerBinder(Context context, UltraVerPagerAdapter.OnAnchorActionListener itemListener) {
        this.context = context;
        this.itemListener = itemListener;
    }

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem data) {
        // This is a precondition: data.data must hold a List of RecommendAnchorBean. The cast
        // itself is not checked.
        final List<RecommendAnchorBean> anchors = (List<RecommendAnchorBean>) data.data;
        banner = holder.getView(R.id.ultra_viewpager_ver);
        // The banner field is reassigned on every bind, so the page listener captures this local
        // copy and keeps reading the banner it was attached to.
        final VerInfoBanner currentBanner = banner;
        //设置竖滑模式
        banner.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);
        // The adapter is rebuilt on every bind from this item's anchors, so stale pages from a
        // recycled holder are replaced.
        UltraVerPagerAdapter adapter = new UltraVerPagerAdapter(context, false, anchors, itemListener);
        banner.setAdapter(adapter);
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    // The anchor is looked up by the banner's current item, not by the position
                    // argument. Because listener is read at call time, one set after bind still
                    // gets page changes.
                    listener.onRecommendAnchorClick(anchors.get(currentBanner.getCurrentItem()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // For example, two anchors turn on the loop and a 5000 ms auto scroll. One anchor skips
        // both and is reported right away, because the page will not change by itself to trigger
        // onPageSelected.
        if (anchors.size() > 1) {
            //多于一项则循环播放，间隔时间5秒
            banner.setInfiniteLoop(true);
            banner.setAutoScroll(5000);

        } else if (anchors.size() == 1) {
            // Only a listener set before bind gets this one-off report. Calling setListener later
            // does not repeat it.
            if (listener != null) {
                listener.onRecommendAnchorClick(anchors.get(0));
            }
        }
    }

    /**
     * Takes effect from the next page change. Passing null stops the reports.
     */
    public void setListener(RecommendAnchorListener listener) {
        this.listener = listener;
    }
}
