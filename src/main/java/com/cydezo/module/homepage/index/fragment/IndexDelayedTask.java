/*
 * Runnable that, when run, hands the string captured at construction to
 * IndexFragment.postTabEvent.
 */
package com.cydezo.module.homepage.index.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IndexDelayedTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction; every run passes this same value.
     */
    private final String text;

    IndexDelayedTask(String text) {
        this.text = text;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7958, new Class[0],
                void.class).isSupported) {
            return;
        }
        IndexFragment.postTabEvent(text);
    }
}
