/*
 * Runnable posted by postSubmit through ThreadUtils.runOnUiThread. Running it calls submitText,
 * which stops the countdown, hides the keyboard and sends the input or the hint as banner text.
 */
package com.cydezo.biz.widget.gift;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubmitTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;

    private final SpecialGiftTextEditDialog owner;

    SubmitTask(SpecialGiftTextEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.owner.submitText();
    }
}
