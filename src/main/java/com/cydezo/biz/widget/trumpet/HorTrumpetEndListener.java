/*
 * Adapts HorTrumpetView's end callback to HorTrumpetViewContainer: each setTrumpetVisible call
 * goes straight to the container given at construction, unless a patch set in changeQuickRedirect
 * handles it first.
 */
package com.cydezo.biz.widget.trumpet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 喇叭结束时的回调
 */
public final class HorTrumpetEndListener implements HorTrumpetView.OnTrumpetEndListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must not be null, as setTrumpetVisible calls it without a check.
     */
    private final HorTrumpetViewContainer container;
    HorTrumpetEndListener(HorTrumpetViewContainer container) {
        this.container = container;
    }


    @Override
    public void setTrumpetVisible(boolean b) {
        if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5733, new Class[]{boolean.class}, Void.TYPE).isSupported) return;

        // The flag is passed unchanged to the container.
        container.setTrumpetVisible(b);
    }
}
