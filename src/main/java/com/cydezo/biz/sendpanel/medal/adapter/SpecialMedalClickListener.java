/*
 * Forwards a click on the header row to MedalListAdapter.onSpecialMedalClicked with the holder and
 * the adapter position captured at bind time, which is 0, since only position 0 gets the header
 * type.
 */
package com.cydezo.biz.sendpanel.medal.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 特殊勋章点击监听器
 */
public final class SpecialMedalClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;

    private final MedalListAdapter adapter;
    private final MedalListAdapter.SpecialMedalHolder holder;
    private final int position;

    SpecialMedalClickListener(MedalListAdapter adapter, MedalListAdapter.SpecialMedalHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports this method as supported, it handles the click and the adapter
        // is not called.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4164, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onSpecialMedalClicked(holder, position,view);
    }
}
