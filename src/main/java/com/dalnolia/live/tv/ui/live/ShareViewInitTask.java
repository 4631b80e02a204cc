/*
 * Runnable that show posts onto the view, so initAnimation runs after the view becomes visible: it
 * captures the buttons' resting y and starts the hide-then-restore entrance.
 */
package com.dalnolia.live.tv.ui.live;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareViewInitTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final AnimationShareView shareView;

    ShareViewInitTask(AnimationShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 242, new Class[0], void.class).isSupported) {
            return;
        }
        shareView.initAnimation();
    }
}
