/*
 * Forwards a long press on a view to HorPushStreamActivity.onHintShow and returns its answer,
 * which tells Android whether the long press was consumed.
 */
package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Forwards a long click to {@link HorPushStreamActivity}.
 */
public final class HorPushStreamLongClickListener implements View.OnLongClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final HorPushStreamActivity activity;

    HorPushStreamLongClickListener(HorPushStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Lets a Robust patch take over this call
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13733, new Class[]{View.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            // A patch must supply a Boolean result; unboxing null would throw
            // NullPointerException.
            return (boolean) proxyResult.result;
        }
        // If this returns true, Android treats the press as consumed and does not also fire the
        // view's regular click.
        return activity.onHintShow(v);
    }

}
