/*
 * Click handler for the close beauty option: it hands the three TextViews captured at
 * construction, plus the clicked view, to TakeActivity.selectBeautyClose.
 */
package com.cydezo.module.stream.activity;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BeautyCloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;
    /**
     * The labels keep their constructor order on every click; the activity receives first, second
     * and third exactly as they were supplied here.
     */
    private final TextView firstView;
    private final TextView secondView;
    private final TextView thirdView;

    BeautyCloseClickListener(TakeActivity activity, TextView firstView, TextView secondView, TextView thirdView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 14017, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.activity.selectBeautyClose(this.firstView, this.secondView, this.thirdView, view);
        }
    }
}
