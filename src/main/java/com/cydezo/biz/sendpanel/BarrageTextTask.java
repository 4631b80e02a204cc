/*
 * Runnable that captures a text string when it is built and, when run, passes it to
 * SendBarrageView.removeSentContent.
 */
package com.cydezo.biz.sendpanel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarrageTextTask implements Runnable {
    public static ChangeQuickRedirect sPatchRedirect;
    private final SendBarrageView owner;
    private final String text;

    BarrageTextTask(SendBarrageView owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, sPatchRedirect, false, 3991, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The owner receives the string captured at creation, not a value read at run time.
        this.owner.removeSentContent(this.text);
    }
}
