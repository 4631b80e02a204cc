/*
 * Item click listener for a horizontal tag list. It keeps the tag and item lists given at creation
 * and forwards each click, with adapter, view and position, to HorTagBinder.onTagSelected.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class HorTagClickListener implements BaseQuickAdapter.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorTagBinder binder;
    private final List tags;
    private final List items;

    /**
     * Package-private; the lists are stored as the same references, so changes made to them later
     * are seen on the next click.
     */
    HorTagClickListener(HorTagBinder binder, List tags, List items) {
        this.binder = binder;
        this.tags = tags;
        this.items = items;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (PatchProxy.proxy(new Object[]{adapter, view, new Integer(position)}, this, patchRedirect, false, 8387, new Class[]{BaseQuickAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        binder.onTagSelected(this.tags, this.items, adapter, view, position);
    }
}
