/*
 * Runnable that, when run, has SendBarrageView start observeKeyboardLayout on the activity
 * captured at construction.
 */
package com.cydezo.biz.sendpanel;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BarrageShowTask implements Runnable {
    public static ChangeQuickRedirect sPatchRedirect;
    private final SendBarrageView owner;
    private final FragmentActivity activity;

    BarrageShowTask(SendBarrageView owner, FragmentActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, sPatchRedirect, false, 3989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unless a supported patch intercepts the call, the stored activity is passed to the owner
        // exactly as it was given to the constructor.
        this.owner.observeKeyboardLayout(this.activity);
    }
}
