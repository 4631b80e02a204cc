/*
 * Feeds a list of category groups, where each row is a CateGroupListHolder with a title and a
 * nested grid of CateItem tiles. The adapter hands its click listener and item listener to every
 * holder it creates, so both must be in place before rows are created. A listener set later
 * reaches only holders made afterward. setEditable and markCategorySelected change the CateItem
 * objects in dataList in place and then ask the list to redraw. The holders read those same
 * objects when they bind.
 */
package com.cydezo.module.homepage.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.widget.recyclerview.BaseRecyclerAdapter;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.category.adapter.holder.CateGroupListHolder;
import com.cydezo.module.homepage.category.adapter.holder.CateGroupViewHolder;
import com.cydezo.module.homepage.listener.CateItemListener;
import com.cydezo.module.homepage.entity.CateItem;
import com.cydezo.module.homepage.entity.CateListBean;
import com.cydezo.module.homepage.entity.EditableCategory;

import java.util.Iterator;
import java.util.List;

public class CategoryAdapter extends BaseRecyclerAdapter<CateListBean, CateGroupViewHolder> {

    public static ChangeQuickRedirect patchRedirect;

    private CateItemListener itemListener;
    private CateItemClickListener clickListener;

    /**
     * Only holders created after this call receive the listener, since onCreateViewHolder copies
     * it into each new holder.
     */
    public void setItemListener(CateItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public CategoryAdapter(List<CateListBean> list, CateItemClickListener clickListener) {
        super(list);
        this.clickListener = clickListener;
    }

    @Override
    public CateGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // When the patch proxy reports isSupported, its result replaces this method's own body;
        // the same check opens each method here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 7448, new Class[]{ViewGroup.class, Integer.TYPE}, CateGroupViewHolder.class);
        if (result.isSupported) {
            return (CateGroupViewHolder) result.result;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_homepage_item_home_category_select, parent, false);
        CateGroupListHolder categoryListVH = new CateGroupListHolder(view, clickListener);
        categoryListVH.setItemListener(itemListener);
        return categoryListVH;
    }

    @Override
    public void bindItem(CateGroupViewHolder holder, int position, CateListBean data) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position), data}, this, patchRedirect, false, 7449, new Class[]{CateGroupViewHolder.class, Integer.TYPE, CateListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Row 0 hides its group title and every other row shows it. Both cases are set explicitly
        // because rows are recycled.
        if (position == 0) {
            holder.titleText.setVisibility(View.GONE);
        } else {
            holder.titleText.setVisibility(View.VISIBLE);
        }
        super.bindItem(holder, position, data);
    }

    public void setEditable(boolean editable) {
        if (PatchProxy.proxy(new Object[]{new Byte(editable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7450, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Sets the flag on every non-null item of every group, so the tap handler in
        // CateGroupListHolder switches to toggling status, and then redraws all rows.
        if (dataList != null) {
            Iterator it = dataList.iterator();

            while (it.hasNext()) {
                CateListBean data = (CateListBean) it.next();
                if (data != null && data.cateList != null) {
                    for (CateItem item : data.cateList) {
                        if (item != null) {
                            item.editable = editable;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public void markCategorySelected(EditableCategory ca) {
        if (PatchProxy.proxy(new Object[]{ca}, this, patchRedirect, false, 7451, new Class[]{EditableCategory.class}, Void.TYPE).isSupported) {
            return;
        }
        // i is the group's row position. It advances once per group, including groups with no
        // items, so it follows dataList order: a match in the third group notifies row 2.
        int i = 0;
        if (dataList != null) {
            Iterator it = dataList.iterator();

            while (it.hasNext()) {
                CateListBean data = (CateListBean) it.next();
                if (data.cateList != null) {
                    Iterator localI = data.cateList.iterator();

                    while (localI.hasNext()) {
                        CateItem item = (CateItem) localI.next();
                        // Matching items are set to status 2 and their whole group row is
                        // refreshed.
                        if (item.cateId == ca.id) {
                            item.status = 2;
                            notifyItemChanged(i);
                        }
                    }
                }
                i++;
            }
        }
    }

}
