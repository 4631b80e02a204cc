/*
 * On each popup dismissal, calls release on the RechargeDialog given at construction.
 */
package com.cydezo.biz.recharge.popup;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final RechargeDialog presenter;

    PopupDismissListener(RechargeDialog presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDismiss() {
        presenter.release();
    }
}
