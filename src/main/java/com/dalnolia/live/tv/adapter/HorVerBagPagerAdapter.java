/*
 * Pages a list of props eight at a time into grids of four columns for a ViewPager, and remembers
 * which prop is in use. Before the grids are built, the constructor finds the first prop whose
 * isOpen flag is 1 and writes its page and position into a GiftPopCurrentModel shared with every
 * grid adapter. getCurrentProp reads that model back as an index into the full list. setCurrentNum
 * writes a new count both to that prop and to the count label of the view stored in the model.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.cydezo.biz.sendpanel.giftbag.adapter.PropGridAdapter;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.dalnolia.live.tv.utils.CommonUtils;
import com.dalnolia.live.tv.utils.PropResourceLoader;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.PropBean;

public class HorVerBagPagerAdapter extends PagerAdapter {
    private static final int COLUMNS = 4;
    private static final int ITEMS_PER_PAGE = 8;
    List<View> pageViews = new ArrayList<>();
    private Context context;
    private List<PropBean> props;
    private GiftPopCurrentModel currentModel;

    public HorVerBagPagerAdapter(Context context, List<PropBean> props) {
        this.context = context;
        this.props = props;
        currentModel = new GiftPopCurrentModel();
        // This runs before the grid adapters are created, so they receive the model already
        // pointing at the prop in use.
        updateCurrentPosition(props, currentModel);
        PropResourceLoader.load();
        for (int i = 0; i < getPageCount(); i++) {
            View gridView = View.inflate(this.context, R.layout.auto_grid_page, null);
            pageViews.add(gridView);
            GridView grid = (GridView) gridView.findViewById(R.id.grid_main);
            grid.setNumColumns(COLUMNS);

            grid.setAdapter(new PropGridAdapter(this.context, getPageProps(i), i, currentModel, props));
        }
    }

    private void updateCurrentPosition(List<PropBean> props, GiftPopCurrentModel currentModel) {
        if (props == null || currentModel == null)
            return;
        boolean hasUse = false;//判断是否有道具正在使用
        // Only the first open prop counts: a prop at index 10 gives page 10 / 8 = 1 and position
        // 10 % 8 = 2.
        for (int i = 0; i < props.size(); i++) {
            if (props.get(i).getIsOpen() == 1) {
                int pageIndex = i / ITEMS_PER_PAGE;
                int position = i % ITEMS_PER_PAGE;
                currentModel.mPageIndex = pageIndex;
                currentModel.mPosition = position;
                hasUse = true;
                break;
            }
        }
        if (!hasUse) {
            // -1 in both fields marks that no prop is in use; getCurrentProp then computes -1 * 8
            // - 1 = -9, which List.get rejects, and returns null.
            currentModel.mPageIndex = -1;
            currentModel.mPosition = -1;
        }
    }

    @Override
    public int getCount() {
        return getPageCount();
    }

    private int getPageCount() {
        // This is ceiling division: 9 props give 2 pages and 8 props give 1.
        return props == null ? 0 :props.size() % ITEMS_PER_PAGE == 0 ? props.size() / ITEMS_PER_PAGE :
                props.size() / ITEMS_PER_PAGE + 1;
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

    private List<PropBean> getPageProps(int pageIndex) {
        int pageCount = getPageCount();
        // Pages before the last get full slices of eight, the last page gets the remainder, and an
        // index past the end gets null.
        return pageIndex + 1 < pageCount ? props.subList(pageIndex * ITEMS_PER_PAGE, pageIndex
                * ITEMS_PER_PAGE +
                ITEMS_PER_PAGE)
                : pageIndex + 1 == pageCount ? props.subList(pageIndex * ITEMS_PER_PAGE,
                        props.size()) : null;
    }

    public PropBean getCurrentProp() {
        PropBean selectedGift = null;
        try {
            selectedGift = props.get(currentModel.mPageIndex * ITEMS_PER_PAGE
                    + currentModel.mPosition);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return selectedGift;
    }

    public void setCurrentNum(int i){
        // Nothing happens when no prop is selected. The label is updated only when the model also
        // holds a view, and that view must contain a tv_prop_num TextView.
        if (getCurrentProp()!=null) {
            getCurrentProp().setNum(i);
            if (currentModel != null && currentModel.mView != null) {
                TextView tvNum = (TextView) currentModel.mView.findViewById(R.id.tv_prop_num);
                tvNum.setText(CommonUtils.formatCount(i));
            }
        }
    }
}
