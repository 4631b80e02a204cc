/*
 * Pages a list of bag props into grids of eight, four columns wide, for a ViewPager, and builds
 * every page view in the constructor. Before the pages are built, the first prop whose isOpen flag
 * is 1 becomes the selection in a shared GiftPopCurrentModel. That model is then passed to every
 * page's PropGridAdapter. getCurrentProp maps the selection back to the list, and setCurrentNum
 * writes a new count into both the selected PropBean and its on-screen label. Construction also
 * resets the normal-send state of PropMultiplier.
 */
package com.cydezo.biz.sendpanel.giftbag.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;
import com.cydezo.biz.sendpanel.giftbag.helper.GiftBagNotifier;
import com.cydezo.biz.sendpanel.giftbag.helper.PropMultiplier;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.PropBean;

/**
 * Description:背包道具选择
 */
public class HorVerBagPagerAdapter extends PagerAdapter {
    public static ChangeQuickRedirect patchRedirect;
    private static final int PAGE_SIZE_COLUMNS = 4;
    private static final int PAGE_SIZE = 8;
    List<View> pageViews = new ArrayList<>();
    private Context context;
    private List<PropBean> props;
    private GiftPopCurrentModel currentModel;

    public HorVerBagPagerAdapter(Context context, List<PropBean> props) {
        this.context = context;
        this.props = props;
        this.currentModel = new GiftPopCurrentModel();
        // Runs before the grid adapters are created, so they receive a model that already holds
        // the initial selection.
        updateCurrentSelection(props, this.currentModel);
        PropMultiplier.resetNormalState();
        // Page views are created only here, and pageViews keeps one per page as counted at
        // construction.
        for (int i = 0; i < getPageCount(); ++i) {
            View pageView = View.inflate(this.context, R.layout.biz_sendpanel_auto_grid_page, null);
            pageViews.add(pageView);
            GridView rootGV = (GridView) pageView.findViewById(R.id.grid_main);
            rootGV.setNumColumns(PAGE_SIZE_COLUMNS);
            rootGV.setAdapter(new PropGridAdapter(this.context, getPageProps(i), i, this.currentModel, this.props));
        }
    }

    /**
     * Preselects the first open prop by splitting its list index into page and slot: index 10
     * gives page 10 / 8 = 1 and position 10 % 8 = 2. The break keeps only the first match. With no
     * open prop, both fields become -1 to mark no selection. A null list or model leaves the model
     * untouched.
     */
    private void updateCurrentSelection(List<PropBean> props, GiftPopCurrentModel currentModel) {
        if (PatchProxy.proxy(new Object[]{props, currentModel}, this, patchRedirect, false, 4102, new Class[]{List.class, GiftPopCurrentModel.class}, void.class).isSupported) {
            return;
        }
        if (props == null || currentModel == null) {
            return;
        }
        boolean modified = false;
        int i;
        for (i = 0; i < props.size(); i++) {
            if (props.get(i).getIsOpen() == 1) {
                int pageIndex = i / PAGE_SIZE;
                int position = i % PAGE_SIZE;
                currentModel.mPageIndex = pageIndex;
                currentModel.mPosition = position;
                modified = true;
                break;
            }
        }

        if (!modified) {
            currentModel.mPageIndex = -1;
            currentModel.mPosition = -1;
        }

    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4103, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getPageCount();
    }

    private int getPageCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4104, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (props == null) {
            return 0;
        }
        // Ceiling division: 8 props give 1 page, 9 give 2, and an empty list gives 0.
        return props.size() % PAGE_SIZE == 0 ? props.size() / PAGE_SIZE : props.size() / PAGE_SIZE + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, patchRedirect, false, 4105, new Class[]{ViewGroup.class, int.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Reattaches the cached page view instead of inflating a new one.
        View v = pageViews.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, new Integer(position), object}, this, patchRedirect, false, 4106, new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }
        // Only detaches the view; pageViews still holds it for later reuse.
        container.removeView((View) object);
    }

    private List<PropBean> getPageProps(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 4107, new Class[]{int.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Pages are full slices of eight except the last, which ends at props.size(). Positions
        // past the last page return null.
        int totalPage = this.getPageCount();
        if (position + 1 < totalPage) {
            return props.subList(position * PAGE_SIZE, position * PAGE_SIZE + PAGE_SIZE);
        } else if (position + 1 == totalPage) {
            return props.subList(position * PAGE_SIZE, props.size());
        } else {
            return null;
        }
    }

    public PropBean getCurrentProp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4108, new Class[0], PropBean.class);
        if (result.isSupported) {
            return (PropBean) result.result;
        }
        try {
            // With the -1/-1 no-selection marker, the index is -8 - 1 = -9. get then throws, and
            // the catch turns that into a null result.
            return props.get((this.currentModel.mPageIndex * PAGE_SIZE) + this.currentModel.mPosition);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    public void setCurrentNum(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, patchRedirect, false, 4109, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // getCurrentProp is evaluated twice, and each call recomputes the index from the model.
        if (getCurrentProp() != null) {
            getCurrentProp().setNum(num);
            if (currentModel != null && currentModel.mView != null) {
                // Updates the count label inside the selected cell's view, formatted so that 2500
                // shows as 2.5k. When no cell view is recorded, only the bean changes.
                TextView tvNum = (TextView) currentModel.mView.findViewById(R.id.tv_prop_num);
                tvNum.setText(GiftBagNotifier.formatCount(num));
            }
        }
    }
}
