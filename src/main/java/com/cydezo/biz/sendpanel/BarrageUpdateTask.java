/*
 * Runnable that asks SendBarrageView to requestCommentFocus when run, so focus can be requested
 * after a post or delay; a supported patch skips that call.
 */
package com.cydezo.biz.sendpanel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarrageUpdateTask implements Runnable {
    public static ChangeQuickRedirect sPatchRedirect;
    private final SendBarrageView owner;

    BarrageUpdateTask(SendBarrageView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, sPatchRedirect, false, 3992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.owner.requestCommentFocus();
    }
}
