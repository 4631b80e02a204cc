/*
 * Forwards a click on a medal row to MedalListAdapter.onMedalClicked, with the holder and the
 * adapter position captured when the row was bound. The adapter attaches a new listener on every
 * bind.
 */
package com.cydezo.biz.sendpanel.medal.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 粉丝勋章列表Item点击监听器
 */
public final class MedalItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;

    private final MedalListAdapter adapter;
    private final MedalListAdapter.MedalHolder holder;
    private final int position;

    MedalItemClickListener(MedalListAdapter adapter, MedalListAdapter.MedalHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // When PatchProxy reports this method as supported, the patch handles the click and the
        // adapter is never called.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4163, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        adapter.onMedalClicked(holder, position,view);
    }
}
