/*
 * Bridges the adapter's selection callback to MedalFragment: each selected holder and position go
 * to updateWareButton, and the boolean passed as canLoadMore becomes the wear button's clickable
 * and enabled state. It keeps a strong reference to the fragment it was built with.
 */
package com.cydezo.biz.sendpanel.medal;

import android.support.v7.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.sendpanel.medal.adapter.MedalListAdapter;

public final class MedalListListener implements MedalListAdapter.MedalSelectionListener {
	public static ChangeQuickRedirect changeQuickRedirect;

    private final MedalFragment fragment;

    MedalListListener(MedalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder holder, int position, boolean canLoadMore) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position), new Byte(canLoadMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4141, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        fragment.updateWareButton(holder, position, canLoadMore);
    }
}
