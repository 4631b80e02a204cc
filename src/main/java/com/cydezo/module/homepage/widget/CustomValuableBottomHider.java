/*
 * Runnable that calls hide() on the CustomValuableBottom passed to its constructor whenever it
 * runs. If the Robust PatchProxy check reports isSupported, a patch has handled run() and the call
 * is skipped.
 */
package com.cydezo.module.homepage.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CustomValuableBottomHider implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    private final CustomValuableBottom bottom;

    CustomValuableBottomHider(CustomValuableBottom bottom) {
        this.bottom = bottom;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8443, new Class[]{},
                Void.TYPE).isSupported) {
            bottom.hide();
        }
    }
}
