/*
 * Routes touch events from a view to TakeActivity.dispatchViewTouch and returns its answer, so the
 * activity decides whether each event is consumed.
 */
package com.cydezo.module.stream.activity;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ActivityTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    ActivityTouchListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // When a Robust patch handles onTouch, its boxed Boolean result is returned instead and
        // dispatchViewTouch is never called.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, event}, this, changeQuickRedirect, false, 14007, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        return proxy.isSupported ? (Boolean) proxy.result : this.activity.dispatchViewTouch(view, event);
    }
}
