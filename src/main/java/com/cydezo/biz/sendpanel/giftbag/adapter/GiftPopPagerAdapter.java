/*
 * Splits a gift list into pages of eight for a ViewPager. Each page is a four-column grid backed
 * by its own GiftGridAdapter. Every page view is inflated up front in the constructor, and
 * instantiateItem and destroyItem only attach and detach those cached views. One
 * GiftPopCurrentModel instance goes to every page's grid adapter, and getCurrentGift and
 * getCurrentView read the selection back from it. Building the adapter also resets the normal-send
 * state of GiftMultiplier.
 */
package com.cydezo.biz.sendpanel.giftbag.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftMultiplier;
import com.cydezo.lib.widget.bugfixview.FixRowGridView;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;

/**
 * Description:礼物选择
 */
public class GiftPopPagerAdapter extends PagerAdapter {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Four columns and eight items per page give two rows per page. getPageCount, getPageGifts and
     * getCurrentGift all use PAGE_SIZE as the stride from one page to the next.
     */
    private final int PAGE_SIZE_COLUMNS = 4;
    private final int PAGE_SIZE = 8;
    /**
     * Holds one prebuilt view per page, indexed by page number. Views stay here after destroyItem,
     * so the same instance can be attached again.
     */
    List<View> pageViews = new ArrayList<>();
    private Context context;
    private List<GiftConfig> gifts;
    private GiftPopCurrentModel currentModel;

    public GiftPopPagerAdapter(Context context, List<GiftConfig> gift) {
        this.context = context;
        this.gifts = gift;
        this.currentModel = new GiftPopCurrentModel();
        // Resets the shared static normal-send state to count 0 and multiplier 1, so each new
        // panel starts its multiplier cycle fresh.
        GiftMultiplier.resetNormalState();
        // Pages are built only here, so pageViews holds as many entries as getPageCount returned
        // during construction.
        for (int i = 0; i < getPageCount(); ++i) {
            View pageView = View.inflate(this.context, R.layout.biz_sendpanel_auto_grid_page, null);
            pageViews.add(pageView);
            FixRowGridView rootGV = (FixRowGridView) pageView.findViewById(R.id.grid_main);
            rootGV.setNumColumns(PAGE_SIZE_COLUMNS);
            // Each grid receives its own page slice, its page index, the shared selection model
            // and the full gift list.
            rootGV.setAdapter(new GiftGridAdapter(this.context, getPageGifts(i), i, this.currentModel, this.gifts));
        }
    }

    @Override
    public int getCount() {
        // When PatchProxy reports the call as supported, its result replaces this method's own
        // result. Every proxied method in these files follows the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4091, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getPageCount();
    }

    private int getPageCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4092, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (gifts == null) {
            return 0;
        }
        // Ceiling division: 16 gifts give 2 pages, 17 give 2 + 1 = 3, and an empty list gives 0.
        return gifts.size() % PAGE_SIZE == 0 ? gifts.size() / PAGE_SIZE : gifts.size() / PAGE_SIZE + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, because instantiateItem returns the view itself as
        // the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 4093, new Class[]{ViewGroup.class, int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // The position must be below the page count captured at construction, or get throws.
        View v = pageViews.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 4094, new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }
        container.removeView((View) object);
    }

    private List<GiftConfig> getPageGifts(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 4095, new Class[]{int.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Every page but the last is a full slice of eight, and the last takes what remains: with
        // 17 gifts, page 2 is subList(16, 17). A position past the last page yields null. The
        // slices are views backed by gifts, not copies.
        int totalPage = this.getPageCount();
        if (position + 1 < totalPage) {
            return gifts.subList(position * PAGE_SIZE, position * PAGE_SIZE + PAGE_SIZE);
        } else if (position + 1 == totalPage) {
            return gifts.subList(position * PAGE_SIZE, gifts.size());
        } else {
            return null;
        }
    }

    public GiftConfig getCurrentGift() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4096, new Class[0], GiftConfig.class);
        if (result.isSupported) {
            return (GiftConfig) result.result;
        }
        try {
            // Flattens the selection back to a list index: page 1, position 3 gives 8 + 3 = 11. An
            // out-of-range index throws and is caught below, so the method returns null instead.
            return gifts.get((this.currentModel.mPageIndex * PAGE_SIZE) + this.currentModel.mPosition);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public View getCurrentView() {
        // Returns null when there is no model; otherwise returns the view recorded in the model,
        // which may itself be null.
        return currentModel == null ? null : this.currentModel.mView;
    }
}
