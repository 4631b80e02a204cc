/*
 * Bridges the ViewStub inflate notification back into ViewStubInflater. It carries the holder that
 * started the inflation so that onInflated can fill it in.
 */
package com.cydezo.module.live_room.util.viewstub;

import android.view.View;
import android.view.ViewStub;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 填充完成监听
 */
public final class InflateListener implements ViewStub.OnInflateListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final ViewStubHolder holder;

    /**
     * ViewStubInflater.inflate creates one of these for each inflation, bound to that holder.
     */
    InflateListener(ViewStubHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onInflate(ViewStub stub, View view) {
        if (PatchProxy.proxy(new Object[]{stub, view}, this, changeQuickRedirect, false, 12122, new Class[]{ViewStub.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewStubInflater.onInflated(holder, stub, view);
    }
}
