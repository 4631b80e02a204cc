package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.dalnolia.live.tv.model.NewGiftModel;
import com.dalnolia.live.tv.ui.widgets.bugfixview.FixRowGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the gift popups: the gifts six to a page in grids of three columns. The grids share
 * one selection, so getSelectModel gives the gift last chosen on any page (the first gift until
 * the user picks one).
 */
public class NewGiftPopPagerAdapter extends PagerAdapter {
    private final int columnCount = 3;
    private final int itemsPerPage = 6;
    private final List<View> pageViews = new ArrayList<View>();
    private final List<NewGiftModel> gifts;
    private final GiftPopCurrentModel currentModel;

    public NewGiftPopPagerAdapter(Context context, List<NewGiftModel> gifts) {
        this.gifts = gifts;
        currentModel = new GiftPopCurrentModel();
        for (int i = 0; i < getCount(); i++) {
            View gridView = View.inflate(context, R.layout.auto_grid_page, null);
            pageViews.add(gridView);
            FixRowGridView grid = (FixRowGridView) gridView.findViewById(R.id.grid_main);
            grid.setNumColumns(columnCount);
            grid.setAdapter(new GiftPopGridAdapter(context, getPageGifts(i), i, currentModel));
        }
    }

    @Override
    public int getCount() {
        if (gifts == null) {
            return 0;
        }
        return (gifts.size() + itemsPerPage - 1) / itemsPerPage;
    }

    private List<NewGiftModel> getPageGifts(int pageIndex) {
        int from = pageIndex * itemsPerPage;
        int to = Math.min(from + itemsPerPage, gifts.size());
        return gifts.subList(from, to);
    }

    /** The chosen gift, or null when the selection points past the list. */
    public NewGiftModel getSelectModel() {
        int index = currentModel.mPageIndex * itemsPerPage + currentModel.mPosition;
        if (gifts == null || index < 0 || index >= gifts.size()) {
            return null;
        }
        return gifts.get(index);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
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
}
