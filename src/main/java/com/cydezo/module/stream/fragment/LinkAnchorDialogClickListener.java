/*
 * Dialog click listener bound to one LinkAnchorListFragment. It passes the dialog and the clicked
 * button index unchanged to that fragment's openAppeal.
 */
package com.cydezo.module.stream.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LinkAnchorDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
	private final LinkAnchorListFragment fragment;

	LinkAnchorDialogClickListener(final LinkAnchorListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final DialogInterface dialogInterface, final int i) {
		// When the Robust patch proxy reports this call as supported, the patch has handled it and
		// the fragment is not called.
		if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 14949, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.fragment.openAppeal(dialogInterface, i);
	}
}
