/*
 * Binds one category group. The title comes from the base holder, and the group's items go to a
 * nested CategoryItemAdapter that this holder creates once and reuses as the row is recycled. Taps
 * on the nested grid land in an anonymous listener attached in initViews, which reads that adapter
 * and the CateItem objects shared with CategoryAdapter.
 */
package com.cydezo.module.homepage.category.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.recyclerview.RecyclerItemClickListener;
import com.cydezo.module.homepage.listener.CateItemListener;
import com.cydezo.module.homepage.category.adapter.CateItemClickListener;
import com.cydezo.module.homepage.category.adapter.CategoryItemAdapter;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CateListBean;

public class CateGroupListHolder extends CateGroupViewHolder {

    public static ChangeQuickRedirect patchRedirect12;

    private CategoryItemAdapter cateAdapter;

    private CateItemListener itemListener;

    /**
     * Must be set before the first bindData, since the listener reaches the nested adapter only
     * when that adapter is created.
     */
    public void setItemListener(CateItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public CateGroupListHolder(View itemView, CateItemClickListener clickListener) {
        super(itemView, clickListener);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect12, false, 7454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        new RecyclerItemClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(RecyclerView.ViewHolder viewHolder, int position) {
                if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(position)}, this, patchRedirect, false, 7456, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                CateItem itemInfo = cateAdapter.getItem(position);
                // In edit mode a tap toggles status in place: 1 becomes 2, and any other value,
                // such as 0 or 2, becomes 1.
                if (itemInfo.editable) {
                    if (itemInfo.status == 1) {
                        itemInfo.status = 2;
                    } else {
                        itemInfo.status = 1;
                    }
                    // The status is already changed before the listener runs; returning true only
                    // skips redrawing the tile.
                    if (clickListener != null && clickListener.interceptCateItemClick(itemInfo)) {
                        return;
                    }
                    if (cateAdapter != null) {
                        cateAdapter.notifyItemChanged(position);
                    }
                } else if (clickListener != null) {
                    clickListener.interceptCateItemClick(itemInfo);
                }
            }
        }.attachTo(cateList);
    }

    @Override
    public void bindData(CateListBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect12, false, 7455, new Class[]{CateListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindData(data);
        // The first bind builds the nested adapter. Later binds of a recycled holder swap in the
        // new group's list and redraw it.
        if (cateAdapter == null) {
            cateAdapter = new CategoryItemAdapter(data.cateList);
            cateAdapter.setItemCallback(itemListener);
            cateList.setAdapter(cateAdapter);
        } else {
            cateAdapter.setData(data.cateList);
            cateAdapter.notifyDataSetChanged();
        }
    }
}
