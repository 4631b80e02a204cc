/*
 * Dialog button handler that passes the dialog and the clicked button index to
 * LottoPopupWindow.openLiangMall. The private constructor leaves clickListener as the only
 * instance, so the package reuses one stateless object.
 */
package com.cydezo.module.live_room.popupwindow;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupClickListenerA implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PopupClickListenerA(){}
    static final DialogInterface.OnClickListener clickListener = new PopupClickListenerA();

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // When a Robust patch reports isSupported, the patch handles the click and the forward is
        // skipped.
        if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this, changeQuickRedirect, false, 12014, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LottoPopupWindow.openLiangMall(dialogInterface, i);
    }
}
