/*
 * Runnable that clears the dialog's error text and hides its error tips through resetError. The
 * dialog posts it on the error view five seconds after a server error message appears.
 */
package com.cydezo.biz.widget.gift;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ClearErrorTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final SpecialGiftTextEditDialog owner;

    ClearErrorTask(SpecialGiftTextEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5503, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.owner.resetError();
    }
}
