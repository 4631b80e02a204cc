/*
 * Forwards a CompoundButton's checked change, with the same button and state, to the owning
 * CashBackNoticeDialog's onCheckedChanged, unless a Robust patch claims the call first.
 */
package com.cydezo.biz.guide.dialog;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GuideDialogCheckListener implements CompoundButton.OnCheckedChangeListener {

    private final CashBackNoticeDialog handler;

    GuideDialogCheckListener(final CashBackNoticeDialog handler) {
        this.handler = handler;
    }

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public void onCheckedChanged(final CompoundButton button, final boolean isChecked) {
        // The boolean is boxed as a Byte, 1 or 0, for the proxy's argument array. A supported
        // proxy result skips the forward.
        if (PatchProxy.proxy(new Object[]{button,new Byte(isChecked?(byte)1:(byte)0)},this,quickRedirect,false,3324,new Class[]{CompoundButton.class,boolean.class},Void.TYPE).isSupported) {
            return;
        }
        handler.onCheckedChanged(button,isChecked);
    }
}
