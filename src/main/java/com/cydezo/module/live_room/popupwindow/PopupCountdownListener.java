/*
 * Passes a CountdownView end event to the LottoPopupWindow given at construction, by calling
 * onCountdownEnd with the view that finished. It keeps no state besides that window reference.
 */
package com.cydezo.module.live_room.popupwindow;

import cn.iwgang.countdownview.CountdownView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PopupCountdownListener implements CountdownView.OnCountdownEndListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LottoPopupWindow popup;

    PopupCountdownListener(LottoPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onEnd(CountdownView countdownView) {
        // Returns early when a Robust patch has taken over this handler.
        if (PatchProxy.proxy(new Object[]{countdownView}, this, changeQuickRedirect, false, 12017, new Class[]{CountdownView.class}, Void.TYPE).isSupported) {
            return;
        }
        popup.onCountdownEnd(countdownView);
    }
}
