/*
 * Runnable that calls animateTabPanel on a FirstLevelFragment with the tab position captured at
 * construction, so the animation can be posted for later. The position is fixed when the runnable
 * is built, so later tab changes don't alter it.
 */
package com.cydezo.module.homepage.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SelectTabRunnable implements Runnable {
    private final FirstLevelFragment fragment;
    private final int position;

    public static ChangeQuickRedirect patchRedirect;

    SelectTabRunnable(FirstLevelFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7649, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        fragment.animateTabPanel(position);
    }
}
