/*
 * Click listener on the send button that forwards the click to the dialog's onSendClick. There the
 * input is checked for blank text and its whitespace is collapsed before submission is queued.
 */
package com.cydezo.biz.widget.gift;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SendClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final SpecialGiftTextEditDialog owner;

    SendClickListener(SpecialGiftTextEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 5505, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.owner.onSendClick(view);
    }
}
