/*
 * Click listener that forwards its three stored TextViews and the clicked view to
 * BroadCastSetCroller.selectBeautyOff each time its view is clicked.
 */
package com.cydezo.module.stream.widget;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TabClickListenerC implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BroadCastSetCroller croller;
    /**
     * Stored once and passed in the same first, second, third order on every click, so the
     * construction order decides each view's role in the croller.
     */
    private final TextView firstText;
    private final TextView secondText;
    private final TextView thirdText;

    TabClickListenerC(BroadCastSetCroller croller, TextView firstText, TextView secondText, TextView thirdText) {
        this.croller = croller;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15286, new Class[]{View.class}, Void.TYPE).isSupported)) {
            this.croller.selectBeautyOff(this.firstText, this.secondText, this.thirdText, view);
        }
    }
}
