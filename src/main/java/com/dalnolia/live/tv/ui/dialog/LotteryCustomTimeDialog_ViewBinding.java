/*
 * Binds the custom-time dialog's edit box to its field and hooks the cancel and confirm buttons to
 * its onViewClicked, reversing both in unbind.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnolia.live.tv.R;

public class LotteryCustomTimeDialog_ViewBinding implements Unbinder {

    private LotteryCustomTimeDialog target;

    /**
     * The buttons have no fields in the dialog, so these references are the only way unbind can
     * reach them to remove their listeners.
     */
    private View cancelView;
    private View sureView;

    @UiThread
    public LotteryCustomTimeDialog_ViewBinding(final LotteryCustomTimeDialog target, View source) {
        this.target = target;

        View view;
        target.mCustomTime = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_edit_custom_time, "field 'mCustomTime'", EditText.class);
        // The description mentions only the method because this view is bound for its click and
        // not stored on the dialog; it appears in the exception thrown if the id is absent from
        // the layout.
        view = Utils.findRequiredView(source, R.id.dialog_lottery_custom_time_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dialog_lottery_custom_time_sure, "method 'onViewClicked'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LotteryCustomTimeDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCustomTime = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
