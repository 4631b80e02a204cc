/*
 * Base holder for a category group row. It finds the title and the nested RecyclerView, sets up
 * the grid once, and binds only the group name, leaving the items to subclasses such as
 * CateGroupListHolder.
 */
package com.cydezo.module.homepage.category.adapter.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.widget.recyclerview.BaseViewHolder;
import com.cydezo.lib.widget.recyclerview.SpacingItemDecoration;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.adapter.CateItemClickListener;
import com.cydezo.module.homepage.entity.CateListBean;

public class CateGroupViewHolder extends BaseViewHolder<CateListBean> {

    public static ChangeQuickRedirect patchRedirect;

    public TextView titleText;
    protected RecyclerView cateList;
    /**
     * Kept protected so subclasses can read the listener when taps arrive.
     */
    protected CateItemClickListener clickListener;

    public CateGroupViewHolder(View itemView, CateItemClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7457, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cateList = (RecyclerView) findView(R.id.list);
        titleText = (TextView) findView(R.id.txt);
        // The inner grid sits inside the outer category list, so its own nested scrolling is
        // turned off.
        cateList.setNestedScrollingEnabled(false);
        // Tiles are spaced 4dp apart, converted to pixels for this screen, and laid out five per
        // row.
        cateList.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(4.0F), false));
        cateList.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
    }

    @Override
    public void bindData(CateListBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 7458, new Class[]{CateListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        titleText.setText(data.cateGroupName);
    }
}
