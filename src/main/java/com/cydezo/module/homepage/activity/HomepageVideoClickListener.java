/*
 * Implements OneVideoView.RemovedFromLiveRoomListener by sending the View given to onRemoved to
 * HomepageActivity.setVideoView, unless the patch hook handled the call.
 */
package com.cydezo.module.homepage.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.video.OneVideoView;

public final class HomepageVideoClickListener implements OneVideoView.RemovedFromLiveRoomListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity activity;

    HomepageVideoClickListener(HomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemoved(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7289, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Each onRemoved call makes one setVideoView call with the same View it was given.
            this.activity.setVideoView(view);
        }
    }
}
