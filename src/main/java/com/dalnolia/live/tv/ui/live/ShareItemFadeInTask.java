/*
 * Runnable posted by AnimationShareView.scheduleFadeIn. When its 200 ms delay expires, it fades in
 * one share item by passing the item and its index to fadeInItem, where the index sets the item's
 * fade delay and duration.
 */
package com.dalnolia.live.tv.ui.live;

import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareItemFadeInTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final AnimationShareView shareView;
    private final LinearLayout layout;
    private final int index;

    ShareItemFadeInTask(AnimationShareView shareView, LinearLayout layout, int index) {
        this.shareView = shareView;
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 241, new Class[0], void.class).isSupported) {
            return;
        }
        shareView.fadeInItem(layout, index);
    }
}
