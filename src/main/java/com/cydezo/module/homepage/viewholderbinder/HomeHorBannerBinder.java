/*
 * Binds a horizontal image banner from a list of BannerData and keeps the bound Banner available
 * to callers. Bind filters the banners down to those with a thumb, feeds their images to the
 * Banner, and wires two callbacks over that same filtered list: page changes go to an optional
 * BannerDataListener, and clicks go to HomeHorBannerClickListener. The Banner is configured fully
 * before start() is called.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BannerData;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.listener.BannerDataListener;
import com.cydezo.module.homepage.recreation.GlideImageLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class HomeHorBannerBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    public static ChangeQuickRedirect quickRedirect;
    Context context;
    /**
     * Null until the first bind, then the Banner of the most recently bound holder.
     */
    private Banner banner;
    /**
     * May stay null; it is read when a page is selected, so setting it after bind still takes
     * effect.
     */
    private BannerDataListener listener;
    public HomeHorBannerBinder(Context context) {
        this.context = context;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setListener(BannerDataListener listener) {
        this.listener = listener;
    }

    @Override
    public void bind(BaseViewHolder helper, BaseTypeItem item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, quickRedirect, false, 8382, new Class[]{BaseViewHolder.class, BaseTypeItem.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // The field is updated even when the list is empty and nothing else is configured.
            banner  = helper.getView(R.id.banner);
            List<BannerData> items = (List<BannerData>) item.data;
            List<String> images = new ArrayList<>();
            List<BannerData> shown = new ArrayList<>();
            // With a null or empty list the banner gets no images, listeners or start call.
            if (items!=null&&items.size()>0){
                for (BannerData bean: items) {
                    // Banners with an empty thumb add no image. Page and click positions index
                    // into shown, which holds exactly the banners that have an image.
                    if (!TextUtils.isEmpty(bean.thumb)){
                        images.add(bean.thumb);
                        shown.add(bean);
                    }
                }
                // Example: thumbs for A and C but an empty one for B give images [A, C], so
                // selecting page 1 reports C.
                banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
                    @Override
                    public void onPageScrolled(int position, float offset, int offsetPixels) {
                    }

                    @Override
                    public void onPageSelected(final int position) {
                        if (PatchProxy.proxy(new Object[]{position}, this, quickRedirect, false, 8383, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        } else {
                            if (listener != null) {
                                listener.onBannerData(shown.get(position));
                            }
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // The click listener shares the same shown list, so click positions line up with
                // the page positions used above.
                banner.setOnBannerListener(new HomeHorBannerClickListener(this, shown));
                banner.setImageLoader(new GlideImageLoader());
                banner.setImages(images);
                banner.isAutoPlay(true);
                // With auto play on, pages change every 4000 ms.
                banner.setDelayTime(4000);
                // Called last so the images, loader and listeners set above are in place when
                // display begins.
                banner.start();
            }
        }
    }
}
