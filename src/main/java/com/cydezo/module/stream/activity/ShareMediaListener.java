/*
 * Relays a share request from LiveClosePresenter to TakeActivity.shareTo with the chosen
 * SHARE_MEDIA value.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.stream.barrage.LiveClosePresenter;
import com.umeng.socialize.bean.SHARE_MEDIA;

public final class ShareMediaListener implements LiveClosePresenter.OnShareListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    ShareMediaListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareClick(SHARE_MEDIA media) {
        // The SHARE_MEDIA value is passed unchanged; a loaded Robust patch for this method
        // replaces the shareTo call.
        if (!PatchProxy.proxy(new Object[]{media}, this, changeQuickRedirect, false, 14008, new Class[]{SHARE_MEDIA.class}, Void.TYPE).isSupported) {
            this.activity.shareTo(media);
        }
    }
}
