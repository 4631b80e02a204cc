/*
 * RxJava consumer that casts each accepted value to Integer and passes it, with the bound bubble,
 * to the layout's placeWhenFree, which blocks until the bubble has a spot.
 */
package com.cydezo.biz.widget.bubble;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

public final class BubblePlacementConsumer implements Consumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final FloatBubbleLayoutTv bubbleLayout;
    private final BubbleView bubble;

    BubblePlacementConsumer( FloatBubbleLayoutTv bubbleLayout,  BubbleView bubble) {
        this.bubbleLayout = bubbleLayout;
        this.bubble = bubble;
    }

    @Override
    public void accept(Object object) throws Exception {
        if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 5299, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException for a non-Integer item; scheduleBubblePlacement emits
        // just the value 1.
        this.bubbleLayout.placeWhenFree(bubble, (Integer)object);
    }
}
