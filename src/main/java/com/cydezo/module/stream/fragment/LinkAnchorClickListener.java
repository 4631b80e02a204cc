/*
 * Stateless click listener shared through one static instance. Each view click goes to the static
 * LinkAnchorListFragment.onCloseClick, unless the Robust patch proxy reports that it has handled
 * the call.
 */
package com.cydezo.module.stream.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LinkAnchorClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LinkAnchorClickListener() {
    }

    static final View.OnClickListener instance = new LinkAnchorClickListener();

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14947, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        LinkAnchorListFragment.onCloseClick(view);
    }
}
