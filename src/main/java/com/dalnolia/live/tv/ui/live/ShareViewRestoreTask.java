/*
 * Runnable posted 50 ms after initAnimation snaps the buttons to hiddenY. It calls
 * restoreChildPositions to animate each button back to the captured resting y with a staggered
 * overshoot.
 */
package com.dalnolia.live.tv.ui.live;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareViewRestoreTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final AnimationShareView shareView;

    ShareViewRestoreTask(AnimationShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 243, new Class[0], void.class).isSupported) {
            return;
        }
        shareView.restoreChildPositions();
    }
}
