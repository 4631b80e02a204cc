/*
 * Runnable whose run calls reload on the RecommendTabFragment captured at construction.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecommendRefreshRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RecommendTabFragment fragment;

    RecommendRefreshRunnable(RecommendTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // With no redirect claiming it, each run triggers one reload; a supported redirect
        // replaces that call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7991, new Class[0],
                void.class).isSupported) {
            return;
        }
        fragment.reload();
    }
}
