/*
 * Runnable holding a HomepageBottomBar that calls its prepareTopAnimation() when run. If the
 * Robust PatchProxy check reports isSupported, a patch has handled run() in place of the original
 * body.
 */
package com.cydezo.module.homepage.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HomepageBottomBarUpdate implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    private final HomepageBottomBar bottomBar;

    HomepageBottomBarUpdate(HomepageBottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8458, new Class[]{},
                Void.TYPE).isSupported) {
            bottomBar.prepareTopAnimation();
        }
    }
}
