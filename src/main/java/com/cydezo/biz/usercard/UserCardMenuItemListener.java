/*
 * Connects a BottomDialog menu item click to UserCardDialog.onMenuItemSelected, handing over the
 * clicked position unchanged.
 */
package com.cydezo.biz.usercard;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.dialog.BottomDialog;

/**
 * Forwards a bottom menu item click to {@link UserCardDialog#onMenuItemSelected(int)}.
 */
public final class UserCardMenuItemListener implements BottomDialog.MenuBuilder.OnItemClickListener2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Dialog that receives every selection.
     */
    private final UserCardDialog owner;

    UserCardMenuItemListener(UserCardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        // The position is boxed for PatchProxy; if the proxy reports the call as supported,
        // onMenuItemSelected is not called.
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5040, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        owner.onMenuItemSelected(position);
    }
}
