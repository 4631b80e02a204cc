/*
 * Runnable that asks the dialog to submit, because postSubmit queues a SubmitTask on the UI
 * thread. The dialog runs it both from the send button and when its countdown finishes.
 */
package com.cydezo.biz.widget.gift;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HintRefreshTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final SpecialGiftTextEditDialog owner;

    HintRefreshTask(SpecialGiftTextEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5502, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.owner.postSubmit();
    }
}
