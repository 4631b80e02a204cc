/*
 * Splits a list of gifts into pages of eight, builds one four-column grid per page up front, and
 * serves those prebuilt grids to a ViewPager. Each grid adapter gets its page index, the same
 * GiftPopCurrentModel and the full gift list. getCurrentGift turns the page and position held in
 * that shared model back into an index into the full list.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.cydezo.biz.sendpanel.giftbag.adapter.GiftGridAdapter;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.dalnolia.live.tv.ui.widgets.bugfixview.FixRowGridView;
import com.dalnolia.live.tv.utils.BatchCounter;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.GiftConfig;

public class GiftPopPagerAdapter extends PagerAdapter {
    private final int columnCount = 4;
    private final int itemsPerPage = 8;
    List<View> pageViews = new ArrayList<View>();
    private Context context;
    private List<GiftConfig> gifts;
    private GiftPopCurrentModel currentModel;

    public GiftPopPagerAdapter(Context context, List<GiftConfig> gifts) {
        this.context = context;
        this.gifts = gifts;
        currentModel = new GiftPopCurrentModel();
        BatchCounter.reset();
        // Pages are inflated only here; instantiateItem just attaches the stored view for a
        // position.
        for (int i = 0; i < getPageCount(); i++) {
            View gridView = View.inflate(this.context, R.layout.auto_grid_page,
                    null);
            pageViews.add(gridView);
            FixRowGridView grid = (FixRowGridView) gridView.findViewById(R.id.grid_main);
            grid.setNumColumns(columnCount);

            grid.setAdapter(new GiftGridAdapter(this.context, getPageGifts(i), i, currentModel, gifts));

        }
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    /**
     * The page count rounds up: 16 gifts give 16 / 8 = 2 pages, 19 gifts give 19 / 8 + 1 = 3, and
     * a null list gives 0.
     */
    private int getPageCount() {
        return gifts == null ? 0 : gifts.size() % itemsPerPage == 0 ? gifts.size()
                / itemsPerPage :
                gifts.size()
                        / itemsPerPage + 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = pageViews.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private List<GiftConfig> getPageGifts(int pageIndex) {
        int pageCount = getPageCount();
        // Pages before the last get a full slice of eight, and the last page gets what remains,
        // e.g. indices 16 to 18 of 19 gifts; an index past the end yields null.
        List<GiftConfig> pageGifts = pageIndex + 1 < pageCount ? gifts.subList(
                pageIndex
                        * itemsPerPage, pageIndex * itemsPerPage + itemsPerPage)
                :
                pageIndex + 1 == pageCount ? gifts.subList(pageIndex * itemsPerPage,
                        gifts.size()) :
                        null;
        return pageGifts;
    }

    public GiftConfig getCurrentGift() {
        GiftConfig selectedGift = null;

        try {
            // Page 1, position 3 maps to 1 * 8 + 3 = 11; an index outside the list throws, which
            // is logged and leaves the result null.
            selectedGift = gifts.get(currentModel.mPageIndex * itemsPerPage
                    + currentModel.mPosition);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return selectedGift;
    }

    public View getCurrentView() {
        return currentModel == null ? null : currentModel.mView;
    }

}
