/*
 * Passes the end of a NobleOpenView playback back to its owning view, whose finishPlayback stops
 * and hides the given view and starts the next queued item.
 */
package com.cydezo.biz.widget.noble;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * desc:贵族开通动画播放完回调
 */
public final class NobleOpenViewCallback implements NobleOpenView.OnOverListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final NobleOpenView owner;

    NobleOpenViewCallback(NobleOpenView owner) {
        this.owner = owner;
    }

    @Override
    public void onOver(NobleOpenView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5664, new Class[]{NobleOpenView.class}, Void.TYPE).isSupported) {
            return;
        }
        // When playItem installs this callback, owner and view are the same object.
        owner.finishPlayback(view);
    }
}
