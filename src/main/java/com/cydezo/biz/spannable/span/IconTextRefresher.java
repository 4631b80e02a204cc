/*
 * A Runnable that passes each run to its span's refresh, which advances the animation one frame
 * and posts this same task again. The first-listed IconTextSpan constructor installs it.
 */
package com.cydezo.biz.spannable.span;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IconTextRefresher implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final IconTextSpan owner;

    IconTextRefresher(IconTextSpan span) {
        owner = span;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        owner.refresh();
    }
}
