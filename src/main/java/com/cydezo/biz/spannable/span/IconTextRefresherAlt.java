/*
 * Behaves like IconTextRefresher, but the IconTextSpan constructor that takes an explicit vertical
 * alignment installs this one. Each run calls the span's refresh, which advances a frame and
 * reposts the task.
 */
package com.cydezo.biz.spannable.span;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IconTextRefresherAlt implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final IconTextSpan owner;

    IconTextRefresherAlt(IconTextSpan span) {
        owner = span;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.refresh();
    }
}
