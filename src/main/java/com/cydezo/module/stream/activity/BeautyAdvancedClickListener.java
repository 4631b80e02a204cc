/*
 * Click handler for the advanced beauty option: it forwards the three TextViews captured at
 * construction, plus the clicked view, to TakeActivity.selectBeautyAdvanced.
 */
package com.cydezo.module.stream.activity;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BeautyAdvancedClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;
    /**
     * The three labels are fixed at construction and passed in this order on every click; swapping
     * constructor arguments changes which label the activity receives in each slot.
     */
    private final TextView firstView;
    private final TextView secondView;
    private final TextView thirdView;

    BeautyAdvancedClickListener(TakeActivity activity, TextView firstView, TextView secondView, TextView thirdView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14019, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.selectBeautyAdvanced(this.firstView, this.secondView, this.thirdView, view);
        }
    }
}
