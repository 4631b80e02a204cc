/*
 * Hooks the warn dialog's single button to its no-argument onViewClicked and removes that listener
 * on unbind; no dialog fields are bound.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnolia.live.tv.R;

public class LotteryWarnDialog_ViewBinding implements Unbinder {

    private LotteryWarnDialog target;
    /**
     * Holds the button for unbind; inside the constructor a local of the same name hides it, hence
     * the explicit this.view.
     */
    private View view;

    @UiThread
    public LotteryWarnDialog_ViewBinding(final LotteryWarnDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dialog_lottery_tips_btn, "method 'onViewClicked'");
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view.setOnClickListener(null);
        view = null;
    }
}
