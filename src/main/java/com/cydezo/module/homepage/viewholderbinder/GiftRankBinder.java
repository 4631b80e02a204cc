/*
 * Binds a gift-rank list item by filling its UltraViewPager with the item's list and turning it
 * into a vertical, endlessly looping carousel.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;
import com.cydezo.module.homepage.recreation.adapter.UltraGiftRankPagerAdapter;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.List;

public class GiftRankBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem> {

    public static ChangeQuickRedirect quickRedirect;
    private Context context;
    /**
     * Overwritten on each bind, so it refers to the pager of the most recently bound holder.
     */
    private UltraViewPager viewPager;
    public GiftRankBinder(Context context) {
        this.context = context;
    }

    @Override
    public void bind(BaseViewHolder helper, BaseTypeItem item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, quickRedirect, false, 8377, new Class[]{BaseViewHolder.class, BaseTypeItem.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // item.data is cast to a raw List; the adapter receives it as is.
            List list = (List) item.data;
            viewPager = helper.getView(R.id.ultra_viewpager_gift_rank);
            viewPager.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);
            // A fresh adapter is built on every bind, so rebinding replaces the previous pages.
            UltraGiftRankPagerAdapter adapter = new UltraGiftRankPagerAdapter(context,false,list);
            viewPager.setAdapter(adapter);
            viewPager.setInfiniteLoop(true);
            // Loop and auto scroll are set after the adapter so they apply to its pages; the pager
            // advances every 5000 ms.
            viewPager.setAutoScroll(5000);
        }

    }
}
