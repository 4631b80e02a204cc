/*
 * Stateless singleton callback that, when a user in the colour danmu view is clicked, hands the
 * int value to the static TakeActivity.sendGiftCardUser.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.danmu.ShowingColorDanmuView;

public final class DanmuColorListener implements ShowingColorDanmuView.UserClickCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared instance; the private constructor stops other instances, and none are needed since no
     * state is held.
     */
    static final ShowingColorDanmuView.UserClickCallback INSTANCE = new DanmuColorListener();

    private DanmuColorListener() {
    }

    @Override
    public void onUserClick(int value) {
        if (!PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 14003, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            TakeActivity.sendGiftCardUser(value);
        }
    }
}
