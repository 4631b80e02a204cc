package com.cydezo.module.stream.barrage;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Routes clicks to onCloseClick with the clicked view. The controller stays reachable while any
 * view keeps this listener.
 */
public final class LinkCloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final CameraPreviewController controller;

    LinkCloseClickListener(CameraPreviewController controller) {
        this.controller = controller;
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14398, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.controller.onCloseClick(view);
    }
}
