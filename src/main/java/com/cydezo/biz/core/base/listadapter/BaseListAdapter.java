/*
 * ListView adapter over its own copy of the items. It serves count and items under the adapter's
 * lock and uses each position as the item id. The night-mode flag is read once at construction for
 * subclasses.
 */
package com.cydezo.biz.core.base.listadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public abstract class BaseListAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect patchRedirect;
    protected Context context;
    protected LayoutInflater inflater;
    protected boolean nightMode;
    private final List<T> items;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        // A copy, so later changes to the caller's list do not show through; a null list throws
        // here.
        this.items = new ArrayList<>(items);
        this.nightMode = ScreenUtils.isNightMode();
        inflater = LayoutInflater.from(this.context);
    }

    public synchronized void setItems(List<T> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, 2503, new Class[]{List.class}, Void.TYPE).isSupported) return;
        // Replaces the contents in place without notifying observers. The shared lock keeps
        // getCount and getItem from seeing a half-filled list.
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public synchronized int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2504, new Class[0], Integer.TYPE);
        if (result.isSupported) return ((Integer) result.result).intValue();
        return items != null ? items.size() : 0;
    }

    @Override
    public synchronized T getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 2505, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) return (T) result.result;
        // An out-of-range position, such as 5 with three items, prints the stack trace and yields
        // null instead of throwing.
        try {
            return items.get(position);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are added or removed.
        return position;
    }

}
