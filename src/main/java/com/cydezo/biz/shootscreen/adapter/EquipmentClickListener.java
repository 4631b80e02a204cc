/*
 * Connects a row's click to EquipmentAdapter.onItemClick, passing on the clicked view along with
 * the holder and position captured when the row was bound.
 */
package com.cydezo.biz.shootscreen.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EquipmentClickListener implements android.view.View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final EquipmentAdapter adapter;
    private final EquipmentAdapter.EquipmentViewHolder holder;
    private final int position;

    /**
     * bindViewHolder creates a new listener on each bind, so the stored position is the one the
     * row had at that bind.
     */
    EquipmentClickListener(EquipmentAdapter equipmentadapter, EquipmentAdapter.EquipmentViewHolder equipmentviewholder, int i) {
        adapter = equipmentadapter;
        holder = equipmentviewholder;
        position = i;
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4249, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        } else {
            adapter.onItemClick(holder, position, view);
            return;
        }
    }
}
