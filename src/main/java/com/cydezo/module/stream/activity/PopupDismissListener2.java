package com.cydezo.module.stream.activity;

import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a popup dismissal to {@link TakeActivity}.
 */
public final class PopupDismissListener2 implements PopupWindow.OnDismissListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    PopupDismissListener2(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14049, new Class[0], Void.TYPE).isSupported) {
            // A patch took the dismissal, so the tip is left to it.
            return;
        }
        // Runs on every dismissal of the popup, whatever closed it.
        activity.dismissFirstLottoTip();
    }

}
