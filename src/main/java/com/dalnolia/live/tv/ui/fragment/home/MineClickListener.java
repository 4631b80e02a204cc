/*
 * Forwards a click on its view to the owning MineFragment's onCopyIdClick, unless a Robust patch
 * redirect takes the call first.
 */
package com.dalnolia.live.tv.ui.fragment.home;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MineClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final MineFragment mineFragment;

    MineClickListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onClick(View view) {
        // When an installed redirect supports this call, it replaces the body and the fragment is
        // not called.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 226, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        mineFragment.onCopyIdClick(view);
    }
}
