/*
 * Routes touch events on a link view to LinkFragment.onLinkViewTouch. A replacement reached
 * through changeQuickRedirect can supply the boolean result instead. The returned value decides
 * whether the event counts as consumed.
 */
package com.cydezo.module.live_room.controller.link;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LinkTouchListener implements View.OnTouchListener {
    /**
     * 静态Hook补丁类
     */
    public static ChangeQuickRedirect changeQuickRedirect; // Modified by Robust Plugin. Don't change or delete this line

    private final LinkFragment linkFragment;

    LinkTouchListener(LinkFragment linkFragment) {
        this.linkFragment = linkFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 10798,
                new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            // The replacement's result is unboxed to boolean. It must therefore be a non-null
            // Boolean.
            return (Boolean) result.result;
        }

        return linkFragment.onLinkViewTouch(v, event);
    }
}
