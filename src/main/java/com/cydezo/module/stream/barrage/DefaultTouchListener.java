/*
 * Stateless touch listener exposed as one shared instance. Each touch goes to the static
 * VolumePanelPresenter.forwardTouchToView, and its boolean decides whether the event counts as
 * consumed.
 */
package com.cydezo.module.stream.barrage;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class DefaultTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The private constructor and this static field make the listener a singleton. It holds no
     * state, so one object can be set on any number of views.
     */
    static final View.OnTouchListener instance = new DefaultTouchListener();

    private DefaultTouchListener() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 14330, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return VolumePanelPresenter.forwardTouchToView(v, event);
    }
}
