/*
 * Shared, stateless touch listener that hands each touch to
 * VolumePanelPresenter.forwardTouchToPanel and returns that method's result as the consumed flag.
 */
package com.cydezo.module.stream.barrage;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Touch listener that forwards touch events to VolumePanelPresenter.
 */
public final class NoneTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single instance, kept unique by the private constructor.
     */
    static final View.OnTouchListener INSTANCE = new NoneTouchListener();

    private NoneTouchListener() {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult patchResult = PatchProxy.proxy(
                new Object[]{v, event}, (Object) this, changeQuickRedirect, false, 14328,
                new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        // When PatchProxy reports that it handles the call, its boxed Boolean is returned in place
        // of the forwarded result.
        if (patchResult.isSupported) {
            return ((Boolean) patchResult.result).booleanValue();
        }
        return VolumePanelPresenter.forwardTouchToPanel(v, event);
    }
}
