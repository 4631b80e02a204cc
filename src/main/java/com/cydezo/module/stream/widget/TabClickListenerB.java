/*
 * Click listener for a text tab that, on each click, hands the three TextViews given at
 * construction and the clicked view to BroadCastSetCroller.selectBeautyCommon.
 */
package com.cydezo.module.stream.widget;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TabClickListenerB implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final BroadCastSetCroller croller;
    /**
     * These keep the order they had in the constructor call, and the croller receives them in that
     * order; mixing them up when building the listener changes the result.
     */
    private final TextView firstText;
    private final TextView secondText;
    private final TextView thirdText;

    TabClickListenerB(BroadCastSetCroller broadCastSetCroller, TextView firstTextView, TextView secondTextView, TextView thirdTextView) {
        this.croller = broadCastSetCroller;
        this.firstText = firstTextView;
        this.secondText = secondTextView;
        this.thirdText = thirdTextView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (!(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15287, new Class[]{View.class}, Void.TYPE).isSupported)) {
            this.croller.selectBeautyCommon(this.firstText, this.secondText, this.thirdText, view);
        }
    }
}
