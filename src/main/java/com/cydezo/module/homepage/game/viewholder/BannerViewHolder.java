/*
 * Horizontal image carousel row. bindData stores the banner list and gives its thumbnail URLs to
 * the banner widget in the same order, so a click or page position indexes straight back into that
 * list. Clicks go to the click listener and page changes to the data listener, each with the
 * BannerData at that position. Auto play can be started and stopped from outside.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.cydezo.lib.widget.recyclerview.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.listener.BannerDataListener;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * banner
 */
public class BannerViewHolder extends BaseViewHolder<List<BannerData>> {
    private List<BannerData> banners;
    private Banner banner;
    private BannerClickListener clickListener;
    private BannerDataListener bannerListener;

    public interface BannerClickListener {
        void onClick(BannerData bannerData);
    }

    public BannerViewHolder(View itemView, BannerClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
        this.banner.setOnBannerListener(new BannerItemClickListener(this));
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A null or empty list produces no callback, and a null entry is skipped.
                if (bannerListener != null && banners != null && banners.size() > 0) {
                    BannerData bannerData = banners.get(position);
                    if (bannerData != null) {
                        bannerListener.onBannerData(bannerData);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called by BannerItemClickListener with the clicked position, using the same guards as
     * onPageSelected.
     */
    final void onBannerClick(int position) {
        if (clickListener != null && banners != null && banners.size() > 0) {
            BannerData bannerData = banners.get(position);
            if (bannerData != null) {
                clickListener.onClick(bannerData);
            }
        }
    }

    @Override
    public void initView() {
        banner = (Banner) findView(R.id.banner);
        banner.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void bindData(List<BannerData> bannerData) {
        banners = bannerData;
        // With a null or empty list the widget is not reconfigured and keeps what it showed
        // before. banners still takes the new value, so the callbacks do nothing.
        if (bannerData != null && bannerData.size() > 0) {
            List<String> imgUrl = new ArrayList<>();
            for (BannerData item : bannerData) {
                imgUrl.add(item.thumb);
            }
            banner.setImageLoader(new GlideImageLoader());
            banner.setImages(imgUrl);
            banner.isAutoPlay(true);
            // 4000 ms between slides.
            banner.setDelayTime(4000);
            banner.start();
        }
    }

    public void startAutoPlay() {
        // Does nothing while the banner widget is unset.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    public void stopAutoPlay() {
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    public void setBannerListener(BannerDataListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
