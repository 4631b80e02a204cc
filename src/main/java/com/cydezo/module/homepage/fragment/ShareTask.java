/*
 * Carries a shareTo bridge request to the main thread. There it calls
 * HomeH5Fragment.showSharePanel with the stored envelope, so the share result can be answered
 * through that envelope.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.bridge.dispatch.Envelope;

/**
 * 显示分享栏
 */
public final class ShareTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomeH5Fragment fragment;
    private final Envelope request;

    ShareTask(HomeH5Fragment homeH5Fragment, Envelope envelope) {
        this.fragment = homeH5Fragment;
        this.request = envelope;
    }

    @Override
    public void run() {
        // A supported patch runs instead of showing the panel.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7679, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragment.showSharePanel(request);
    }
}
