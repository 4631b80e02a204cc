/*
 * Touch listener that a GameAutoScrollPageView sets on its pager. Each event is passed to the
 * owner's handleTouch and that result is returned; since it is false, the pager still handles the
 * event itself.
 */
package com.cydezo.module.game.widget.autoscrollpageview;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class GameAutoScrollTouchListener implements View.OnTouchListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view whose auto-scroll flags this listener drives.
     */
    private final GameAutoScrollPageView owner;

    GameAutoScrollTouchListener(GameAutoScrollPageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 6959, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return owner.handleTouch(view, motionEvent);
    }
}
