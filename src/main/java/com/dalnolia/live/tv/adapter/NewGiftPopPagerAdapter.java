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
 * The older gift popups' pager: pages a NewGiftModel list into grids of 4 columns and 8 gifts per
 * page (GiftPopGridAdapter), all pages sharing one selection.
 */
public class NewGiftPopPagerAdapter extends PagerAdapter {
    private final int columnCount = 4;
    private final int itemsPerPage = 8;
    private List<View> pageViews = new ArrayList<View>();
    private List<NewGiftModel> gifts;
    private GiftPopCurrentModel currentModel = new GiftPopCurrentModel();

    public NewGiftPopPagerAdapter(Context context, List<NewGiftModel> gifts) {
        this.gifts = gifts;
        int pages = getCount();
        for (int i = 0; i < pages; i++) {
            View gridView = View.inflate(context, R.layout.auto_grid_page, null);
            pageViews.add(gridView);
            FixRowGridView grid = (FixRowGridView) gridView.findViewById(R.id.grid_main);
            grid.setNumColumns(columnCount);
            int from = i * itemsPerPage;
            int to = Math.min(from + itemsPerPage, gifts.size());
            grid.setAdapter(new GiftPopGridAdapter(context, gifts.subList(from, to), i, currentModel));
        }
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : (gifts.size() + itemsPerPage - 1) / itemsPerPage;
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

    /** The gift selected on any page, or null when nothing valid is selected. */
    public NewGiftModel getSelectModel() {
        int index = currentModel.mPageIndex * itemsPerPage + currentModel.mPosition;
        if (gifts == null || index < 0 || index >= gifts.size()) {
            return null;
        }
        return gifts.get(index);
    }
}
